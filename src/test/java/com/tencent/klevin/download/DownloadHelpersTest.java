/*
 * Checks the download helpers under Robolectric. The first test covers the notification channel
 * and builder from NotificationHelper. Next come ReadBuffer reads at different markSize limits and
 * against a stream that returns short reads. The last tests cover RetryPolicy's delays, retry
 * limit and timeouts, both with no speed reported and with a slow speed, where bytes are reported
 * and the shadow main looper's clock is then advanced.
 */
package com.tencent.klevin.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Looper;

import com.tencent.klevin.download.apkdownloader.notification.NotificationHelper;
import com.tencent.klevin.download.b.buffer.ReadBuffer;
import com.tencent.klevin.download.b.buffer.ReadBuffers;
import com.tencent.klevin.download.b.retry.RetryPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelpersTest {

    @Test
    public void notificationsGoSilentlyToTheLowImportanceChannel() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = NotificationHelper.getNotificationManager(app);

        // The channel is read straight after getNotificationManager, so that call is expected to
        // have created it.
        NotificationChannel channel = manager.getNotificationChannel("klevinAdCH");
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
        assertNull(channel.getSound());
        // A vibration pattern of one 0 ms step: the channel may vibrate, but for no time at all.
        assertArrayEquals(new long[]{0}, channel.getVibrationPattern());
        assertFalse(channel.shouldShowLights());

        Notification notification = new NotificationHelper.NotificationBuilder(app)
                .setSmallIcon(android.R.drawable.stat_sys_download).setOngoing(true).build();
        manager.notify(7, notification);
        assertEquals("klevinAdCH", notification.getChannelId());
        // The shadow manager must return the very Notification posted under id 7.
        assertSame(notification, shadowOf(manager).getNotification(7));
        // A null context gives a null manager rather than throwing.
        assertNull(NotificationHelper.getNotificationManager(null));
    }

    /**
     * Fills bytes 1..count, so each byte marks its position and slices can be checked with
     * copyOfRange.
     */
    private static byte[] bytes(int count) {
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = (byte) (i + 1);
        }
        return bytes;
    }

    private static byte[] read(ReadBuffer buffer, InputStream in, long markSize) throws IOException {
        // A negative count means end of stream and must expose no bytes through flip. It is
        // returned as null so the asserts can tell it apart from an empty read.
        int count = buffer.read(in, markSize);
        ByteBuffer read = buffer.flip();
        assertEquals(Math.max(count, 0), read.remaining());
        byte[] out = new byte[read.remaining()];
        read.get(out);
        return count < 0 ? null : out;
    }

    @Test
    public void readStopsAtTheSmallerOfMarkSizeAndBufferSize() throws IOException {
        ReadBuffer buffer = ReadBuffers.obtain(8, 3);
        InputStream in = new ByteArrayInputStream(bytes(20)) {
            private int reads;

            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // Fails on the hundredth read call, so a reader that loops on empty results ends
                // the test instead of hanging it.
                assertTrue("the reader keeps asking", ++reads < 100);
                return super.read(b, off, len);
            }
        };

        // Nothing left to fetch in the range: no bytes, and the stream is left as it was.
        assertArrayEquals(new byte[0], read(buffer, in, 0));
        // markSize 5 is below the buffer size of 8, so exactly bytes 0..4 are read.
        assertArrayEquals(Arrays.copyOfRange(bytes(20), 0, 5), read(buffer, in, 5));
        // markSize 100 is above the buffer size, so the read stops at 8 bytes, 5..12.
        assertArrayEquals(Arrays.copyOfRange(bytes(20), 5, 13), read(buffer, in, 100));
        // markSize -1 with 7 bytes left returns all 7 (13..19), so a negative markSize sets no cap
        // here.
        assertArrayEquals(Arrays.copyOfRange(bytes(20), 13, 20), read(buffer, in, -1));
        // At end of stream read returns a negative count, which the helper turns into null.
        assertNull(read(buffer, in, -1));
        ReadBuffers.recycle(buffer);
    }

    @Test
    public void readGathersAStreamThatHandsOutFewerBytesThanAsked() throws IOException {
        ReadBuffer buffer = ReadBuffers.obtain(8, 4);
        // Calls alternate between 0 bytes and 1 byte, taking 12 calls for 6 bytes. A single read
        // must keep going past the empty results to gather all of them.
        InputStream trickle = new ByteArrayInputStream(bytes(6)) {
            private boolean empty;

            @Override
            public synchronized int read(byte[] b, int off, int len) {
                empty = !empty;
                return empty ? 0 : super.read(b, off, 1);
            }
        };

        assertArrayEquals(bytes(6), read(buffer, trickle, -1));
        assertNull(read(buffer, trickle, -1));
        ReadBuffers.recycle(buffer);
    }

    @Test
    public void retryDelaysFollowTheTableFromItsSecondEntryUntilTheLimit() {
        RetryPolicy policy = RetryPolicy.create();
        int[] delays = new int[10];
        for (int i = 0; i < delays.length; i++) {
            // With no speed reported, shouldRetry is true before each of the first 5 delays and
            // false afterwards, yet nextRetryDelay still returns values.
            assertEquals(i < 5, policy.shouldRetry());
            delays[i] = policy.nextRetryDelay();
        }
        assertArrayEquals(new int[]{2000, 4000, 3000, 4000, 2000, 2000, 3000, 4000, 2000, 2000}, delays);
        // The count reaches 10, one per nextRetryDelay call, even though the limit of 5 was
        // passed. With no speed reported the timeouts stay at 10 s and 15 s.
        assertEquals(10, policy.getRetryCount());
        assertEquals(10 * 1000, policy.getConnTimeout());
        assertEquals(15 * 1000, policy.getReadTimeout());
    }

    @Test
    public void slowSpeedRaisesTimeoutsAndTheRetryLimit() {
        RetryPolicy policy = RetryPolicy.create();
        policy.setConnectTime(8000);
        // An 8000 ms connect and 50 KB reported are followed by 1 s of looper time.
        policy.addDownloadedBytes(50 * 1024);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 9; i++) {
            policy.nextRetryDelay();
        }

        // After 9 delays a retry is still allowed and the 10th ends them, so the limit is now 10
        // and the timeouts have risen to 16 s and 30 s.
        assertTrue(policy.shouldRetry());
        assertEquals(16 * 1000, policy.getConnTimeout());
        assertEquals(30 * 1000, policy.getReadTimeout());
        policy.nextRetryDelay();
        assertFalse(policy.shouldRetry());

        policy.setConnectTime(20000);
        policy.addDownloadedBytes(1024);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // shouldRetry is called, with its result unused, before the connect timeout is read. After
        // a 20000 ms connect and 1 KB more, the timeout must read 30 s.
        policy.shouldRetry();
        assertEquals(30 * 1000, policy.getConnTimeout());
    }
}
