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
    private boolean f;
    /**
     * The current state.
     */
    private boolean g;
    /**
     * Activities started and not yet stopped since a(Context).
     */
    private int j;
    private a i;

    public interface a {
        void a(boolean state);
    }

    /**
     * Hooks the monitor to the application's activity lifecycle.
     */
    public void a(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(this);
        }
    }

    public void a(a listener) {
        this.i = listener;
    }

    /**
     * Called with each new state.
     */
    public void b(boolean state) {
    }

    public boolean c() {
        return g;
    }

    public boolean d() {
        return j > 0;
    }

    public void e() {
        f = true;
        g = d();
        b(g);
    }

    public void f() {
        f = false;
    }

    private void h() {
        if (!f) {
            return;
        }
        boolean state = d();
        if (state != g) {
            g = state;
            b(state);
            if (i != null) {
                i.a(state);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        h();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        j++;
        h();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        h();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        h();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (j > 0) {
            j--;
        }
        h();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        h();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        h();
    }
}
