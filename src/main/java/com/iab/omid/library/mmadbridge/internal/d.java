package com.iab.omid.library.mmadbridge.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * App-state monitor. While started, each activity lifecycle event recomputes the state with d();
 * a change is kept, handed to b(boolean) and then to the listener. Here the state is whether the
 * app has a started activity; subclasses compute their own.
 */
public class d implements Application.ActivityLifecycleCallbacks {
    /**
     * Whether the monitor is started.
     */
    private boolean started;
    /**
     * The current state.
     */
    private boolean state;
    /**
     * Activities started and not yet stopped since a(Context).
     */
    private int startedActivities;
    private a listener;

    public interface a {
        void a(boolean state);
    }

    /**
     * Hooks the monitor to the application's activity lifecycle.
     */
    public void a(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Only an Application can take lifecycle callbacks; with any other context nothing is
        // hooked and the count stays 0.
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(this);
        }
    }

    public void a(a listener) {
        this.listener = listener;
    }

    /**
     * Called with each new state.
     */
    public void b(boolean state) {
    }

    public boolean c() {
        return state;
    }

    public boolean d() {
        return startedActivities > 0;
    }

    public void e() {
        started = true;
        // e() hands the state to b() even when it is unchanged, but never tells the listener.
        state = d();
        b(state);
    }

    public void f() {
        // Counting goes on while stopped; only updates are skipped, so a later e() starts from the
        // true count.
        started = false;
    }

    private void update() {
        if (!started) {
            return;
        }
        boolean state = d();
        // Only a change reaches b() and the listener; events that leave the state as it was are
        // dropped.
        if (state != this.state) {
            this.state = state;
            b(state);
            if (listener != null) {
                listener.a(state);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        update();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        update();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        update();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        update();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop with no start seen, as when hooked while an activity already runs, would
        // otherwise make the count negative.
        if (startedActivities > 0) {
            startedActivities--;
        }
        update();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        update();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        update();
    }
}
