package com.iab.omid.library.mmadbridge.walking;

import android.os.Handler;
import android.os.Looper;

/**
 * Schedules the walk over the active sessions' root views, repeated on the main looper while
 * started. Nothing in this code reads a walk's result, so only its schedule stands here, and
 * pausing is the same as stopping.
 */
public class TreeWalker {
    private static final TreeWalker instance = new TreeWalker();
    /**
     * Time between two walks, in ms.
     */
    private static final long WALK_INTERVAL_MS = 200L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private final Runnable walk = new Runnable() {
        @Override
        public void run() {
            // Posts itself again, so the single post in h() repeats every 200 ms until g() removes
            // it.
            handler.postDelayed(this, WALK_INTERVAL_MS);
        }
    };

    public static TreeWalker getInstance() {
        return instance;
    }

    /**
     * Starts, or resumes after g(), the repeated walk.
     */
    public void h() {
        // The flag keeps a second h() from starting a second chain of walks.
        if (!started) {
            started = true;
            handler.post(walk);
        }
    }

    public void g() {
        started = false;
        handler.removeCallbacks(walk);
    }

    public void j() {
        g();
    }
}
