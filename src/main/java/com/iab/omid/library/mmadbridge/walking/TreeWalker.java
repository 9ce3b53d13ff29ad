package com.iab.omid.library.mmadbridge.walking;

import android.os.Handler;
import android.os.Looper;

/**
 * Schedules the walk over the active sessions' root views, repeated on the main looper while
 * started. Nothing in this code reads a walk's result, so only its schedule stands here, and
 * pausing is the same as stopping.
 */
public class TreeWalker {
    private static final TreeWalker a = new TreeWalker();
    /**
     * Time between two walks, in ms.
     */
    private static final long b = 200L;
    private final Handler c = new Handler(Looper.getMainLooper());
    private boolean d;
    private final Runnable e = new Runnable() {
        @Override
        public void run() {
            c.postDelayed(this, b);
        }
    };

    public static TreeWalker getInstance() {
        return a;
    }

    /**
     * Starts, or resumes after g(), the repeated walk.
     */
    public void h() {
        if (!d) {
            d = true;
            c.post(e);
        }
    }

    public void g() {
        d = false;
        c.removeCallbacks(e);
    }

    public void j() {
        g();
    }
}
