/*
 * Runs the game's backend pieces in one Robolectric method and prints each result instead of
 * asserting it. It first prints the address and parameters of the two report requests through
 * ReportRequestTest's helpers. Next it hooks a, b and h to the application and builds one focused
 * activity. It registers a session on that activity's decor view and prints the session's
 * published state after volume, focus and lifecycle changes. It ends with a download notification,
 * a bounded read through a ReadBuffer, and the retry delays of a policy fed one measured speed.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;

import com.cocos.game.mediation.util.Const;
import com.cocos.game.request.ReportApi;
import com.cocos.game.request.ReportDeviceApi;
import com.cocos.game.request.ReportRequestTest;
import com.iab.omid.library.mmadbridge.internal.a;
import com.iab.omid.library.mmadbridge.internal.b;
import com.iab.omid.library.mmadbridge.internal.c;
import com.iab.omid.library.mmadbridge.internal.h;
import com.iab.omid.library.mmadbridge.publisher.AdSessionStatePublisher;
import com.tencent.klevin.download.apkdownloader.notification.NotificationHelper;
import com.tencent.klevin.download.b.buffer.ReadBuffer;
import com.tencent.klevin.download.b.buffer.ReadBuffers;
import com.tencent.klevin.download.b.retry.RetryPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Uses Back end as the game does, with Robolectric as the Android host, and prints what each part
 * gives back. An example, not a test: the README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackEndExample {

    private static void print(String what, Object result) {
        System.out.println(what + ": " + result);
    }

    private static String state(AdSessionStatePublisher publisher) {
        return "last activity " + publisher.getLastActivity() + ", window focus " + publisher.getWindowFocus()
                + ", volume " + publisher.getDeviceVolume();
    }

    @Test
    public void run() throws Exception {
        // This is the Application Robolectric made for this run; every hook and system service
        // below is taken from it.
        Application app = RuntimeEnvironment.getApplication();

        ReportApi report = new ReportApi().setAppID(Const.APP_ID).setAdsenseId(Const.REWORD_ID)
                .setSlotId(Const.SPLASH_ID).setUserId("player-1").setEcpm("12.5").setSdkName("mediation")
                .setStime("1700000000").setEtime("1700000030");
        // Prints the host resolved against the request's path, followed by its declared fields in
        // name order.
        print("ad-view report", ReportRequestTest.address(report) + " " + ReportRequestTest.parameters(report));
        ReportDeviceApi device = new ReportDeviceApi().setDeviceId("device-1").setSimulator("0").setIsDebug("0")
                .setIsWifi("1").setJavahook("0").setVpn("0").setTwo("0").setRoot("0").setLocalHook("0").setHook("0");
        print("device report", ReportRequestTest.address(device) + " " + ReportRequestTest.parameters(device));

        // These hooks come before the activity is built, so its creation, start and resume all
        // happen after they are in place.
        a.a().a(app);
        b.g().a(app);
        h.c().a(app);
        // setup() creates, starts and resumes the activity, and windowFocusChanged(true) gives its
        // window focus. The session's root view is therefore a visible, focused window.
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true);
        com.iab.omid.library.mmadbridge.adsession.a session =
                new com.iab.omid.library.mmadbridge.adsession.a(game.get().getWindow().getDecorView());
        AdSessionStatePublisher publisher = session.getAdSessionStatePublisher();
        c.c().a(session);
        c.c().c(session);
        // Kinds of state that have not been published yet print as null.
        print("session active, monitoring", c.c().d() + "; " + state(publisher));

        AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
        // Integer division halves the maximum; for example, a maximum of 15 gives 7, which the
        // volume settings turn into 7/15.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        // A change is raised by hand on a key under Settings.System, which reaches observers
        // registered on that URI with descendants.
        app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        // Runs what is queued on the main looper before printing, so anything the notification
        // posted there has run.
        shadowOf(Looper.getMainLooper()).idle();
        print("music volume changed", state(publisher));

        // Drops focus, then pauses and stops the only started activity, putting the app in the
        // background.
        game.windowFocusChanged(false).pause().stop();
        print("app in the background", state(publisher));
        // Sleeps 5 ms so that a time recorded on the return to the foreground differs from the
        // earlier one, given Date's millisecond resolution.
        Thread.sleep(5);
        game.start().windowFocusChanged(true).resume();
        print("app back in the foreground", state(publisher));
        c.c().b(session);
        print("session removed, monitoring", c.c().d());

        NotificationManager manager = NotificationHelper.getNotificationManager(app);
        Notification notification = new NotificationHelper.NotificationBuilder(app)
                .setSmallIcon(android.R.drawable.stat_sys_download).setOngoing(true).build();
        manager.notify(1, notification);
        // Looks the channel up by the id the built notification carries; the print then lists
        // every notification the shadow manager holds.
        NotificationChannel channel = manager.getNotificationChannel(notification.getChannelId());
        print("download notification", "channel " + channel.getId() + ", importance " + channel.getImportance()
                + ", sound " + channel.getSound() + "; posted " + shadowOf(manager).getAllNotifications());

        // The buffer holds 16 bytes and the stream 34, but markSize 10 caps the read. The count is
        // 10 and the text is the stream's first 10 characters, "apk bytes ".
        ReadBuffer buffer = ReadBuffers.obtain(16, 4);
        byte[] stream = "apk bytes from the download stream".getBytes(StandardCharsets.UTF_8);
        int count = buffer.read(new ByteArrayInputStream(stream), 10);
        // flip() exposes the bytes just read. They are copied out before recycle resets and
        // releases the buffer.
        ByteBuffer read = buffer.flip();
        byte[] bytes = new byte[read.remaining()];
        read.get(bytes);
        ReadBuffers.recycle(buffer);
        print("read with markSize 10", count + " bytes \"" + new String(bytes, StandardCharsets.UTF_8) + "\"");

        RetryPolicy policy = RetryPolicy.create();
        policy.setConnectTime(6000);
        // 64 KB are reported and then 2 s of main-looper time pass, which the label takes as 32
        // KB/s.
        policy.addDownloadedBytes(64 * 1024);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StringBuilder delays = new StringBuilder();
        // The loop ends only once shouldRetry turns false, and prints each delay taken before
        // that.
        while (policy.shouldRetry()) {
            delays.append(policy.nextRetryDelay()).append(' ');
        }
        print("retry delays at 32 KB/s", delays + "then no retry after " + policy.getRetryCount()
                + "; connect timeout " + policy.getConnTimeout() + " ms, read timeout " + policy.getReadTimeout() + " ms");
    }
}
