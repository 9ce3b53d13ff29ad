/*
 * Drives activities through Robolectric and checks what reaches sessions passed to c.c().a. It
 * looks at the walk queued on the main looper, the volume observers on the settings URI, window
 * focus, a's foreground time and h's volume. register() records every session, and setUp hooks b
 * and h to the application. walkerScheduled and volumeObservers read the shadow looper and shadow
 * resolver rather than any monitor's own fields.
 */
package com.iab.omid.library.mmadbridge.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.iab.omid.library.mmadbridge.publisher.AdSessionStatePublisher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The monitors are singletons that outlive a test; each test removes its sessions, so monitoring
 * is stopped again when it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSessionMonitoringTest {
    private Application app;
    /**
     * Holds every session made by register(), so tearDown can remove each one even when an
     * assertion fails partway through.
     */
    private final List<com.iab.omid.library.mmadbridge.adsession.a> sessions = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test. a is hooked in one test only, because it keeps to the first
        // application it is given.
        b.g().a(app);
        h.c().a(app);
    }

    @After
    public void tearDown() {
        for (com.iab.omid.library.mmadbridge.adsession.a session : sessions) {
            c.c().b(session);
        }
    }

    private com.iab.omid.library.mmadbridge.adsession.a register(View rootView) {
        com.iab.omid.library.mmadbridge.adsession.a session = new com.iab.omid.library.mmadbridge.adsession.a(rootView);
        sessions.add(session);
        c.c().a(session);
        return session;
    }

    private static ActivityController<Activity> focusedActivity() {
        return Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true);
    }

    private static boolean walkerScheduled() {
        // Idling first runs any work due now, such as a first walk posted without delay. A task
        // still queued afterwards means a delayed repeat is pending, since
        // getNextScheduledTaskTime gives Duration.ZERO when nothing is queued.
        shadowOf(Looper.getMainLooper()).idle();
        return !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().equals(Duration.ZERO);
    }

    private int volumeObservers() {
        // A volume observer d registers on this URI in its c(), so the count is the number of live
        // observers.
        return shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size();
    }

    @Test
    public void firstActiveSessionStartsMonitoringAndRemovingTheLastStopsIt() {
        ActivityController<Activity> controller = focusedActivity();
        View rootView = controller.get().getWindow().getDecorView();
        com.iab.omid.library.mmadbridge.adsession.a first = register(rootView);
        // Both sessions share one root view. Neither has gone through c.c().c yet, so no walk is
        // expected.
        com.iab.omid.library.mmadbridge.adsession.a second = register(rootView);
        assertFalse(walkerScheduled());

        // The first c.c().c call is expected to make d() true, queue the walk, register exactly
        // one volume observer and make b.g().c() true.
        c.c().c(first);
        assertTrue(c.c().d());
        assertTrue(walkerScheduled());
        assertEquals(1, volumeObservers());
        assertTrue(b.g().c());

        // A second session must not add a second observer, so the count stays at 1.
        c.c().c(second);
        assertEquals(1, volumeObservers());

        // Removing one of the two sessions keeps the walk queued. Only removing the last one
        // clears it and unregisters the observer.
        c.c().b(first);
        assertTrue(walkerScheduled());
        c.c().b(second);
        assertFalse(c.c().d());
        assertFalse(walkerScheduled());
        assertEquals(0, volumeObservers());

        // This session is registered after monitoring stopped and never goes through c.c().c.
        // Losing focus must leave its window focus null.
        com.iab.omid.library.mmadbridge.adsession.a registered = register(rootView);
        controller.windowFocusChanged(false).pause();
        assertNull(registered.getAdSessionStatePublisher().getWindowFocus());
    }

    @Test
    public void windowFocusReachesEveryRegisteredSessionAndStartsOrPausesTheWalker() {
        ActivityController<Activity> controller = focusedActivity();
        com.iab.omid.library.mmadbridge.adsession.a active = register(controller.get().getWindow().getDecorView());
        // This session sits on a detached View and never goes through c.c().c, yet the asserts
        // below expect it to receive each focus value as well.
        AdSessionStatePublisher registered = register(new View(app)).getAdSessionStatePublisher();

        c.c().c(active);
        assertEquals(Boolean.TRUE, active.getAdSessionStatePublisher().getWindowFocus());
        assertEquals(Boolean.TRUE, registered.getWindowFocus());

        // Losing focus and pausing must publish false to both sessions and leave no walk queued.
        // Regaining focus and resuming queues the walk again.
        controller.windowFocusChanged(false).pause();
        assertEquals(Boolean.FALSE, active.getAdSessionStatePublisher().getWindowFocus());
        assertEquals(Boolean.FALSE, registered.getWindowFocus());
        assertFalse(walkerScheduled());

        controller.windowFocusChanged(true).resume();
        assertEquals(Boolean.TRUE, registered.getWindowFocus());
        assertTrue(walkerScheduled());
    }

    @Test
    public void comingToTheForegroundRecordsALaterTimeForTheActiveSessions() throws InterruptedException {
        // The only test in this JVM (one for each test class) that hooks a, which keeps to the
        // first application it is given.
        a.a().a(app);
        AdSessionStatePublisher active = register(new View(app)).getAdSessionStatePublisher();
        // Only the first registered session goes through c.c().c; the one registered next stays
        // inactive.
        c.c().c(sessions.get(0));
        AdSessionStatePublisher inactive = register(new View(app)).getAdSessionStatePublisher();

        // setup() brings the app to the foreground. a.a().b() must then hold a time that the
        // active session has published as the same Date, while the inactive session has none.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        Date foreground = a.a().b();
        assertNotNull(foreground);
        assertEquals(foreground, active.getLastActivity());
        assertNull(inactive.getLastActivity());

        // A 5 ms gap makes any later Date differ from the stored one, given millisecond
        // resolution.
        Thread.sleep(5);
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The second activity starts before the first stops, so the app never leaves the
        // foreground and the stored time must stay the same.
        first.pause().stop();
        assertEquals(foreground, a.a().b());

        Date copy = a.a().b();
        // Each b() call must return a fresh Date, so setting the copy to 0 leaves the stored time
        // as it was.
        assertNotSame(copy, a.a().b());
        copy.setTime(0);
        assertEquals(foreground, a.a().b());

        // Stopping the only started activity sends the app to the background. Starting it again
        // after the sleep must record a later time, published only to the active session.
        second.pause().stop();
        Thread.sleep(5);
        second.start().resume();
        assertTrue(a.a().b().after(foreground));
        assertEquals(a.a().b(), active.getLastActivity());
        assertNull(inactive.getLastActivity());
    }

    @Test
    public void volumeChangesReachTheActiveSessions() {
        com.iab.omid.library.mmadbridge.adsession.a active = register(new View(app));
        c.c().c(active);
        AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Chooses a volume that differs from the current one, because d reports only changes. At a
        // maximum of 15, a current 15 gives 1, which is expected as 1/15.
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC) == max ? 1 : max;

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        // The key lies under Settings.System, so an observer registered on CONTENT_URI with
        // descendants, as d.c() does, receives onChange.
        app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        shadowOf(Looper.getMainLooper()).idle();

        // A delta of 0 holds because the expected value uses the same float division as the volume
        // settings, and a value of at most 1 passes Math.min unchanged.
        assertEquals(volume / (float) max, active.getAdSessionStatePublisher().getDeviceVolume(), 0f);
        assertEquals(volume / (float) max, h.c().b(), 0f);
    }
}
