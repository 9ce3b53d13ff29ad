/*
 * Singleton d subclass that relays window focus to the sessions held by c; h registers itself here
 * and calls e() and f() as the active count leaves and returns to zero.
 */
package com.iab.omid.library.mmadbridge.internal;

import android.view.View;

import java.util.Iterator;

public class b extends d {
    private static b instance = new b();

    private b() {
    }

    public static b g() {
        return instance;
    }

    @Override
    public void b(boolean hasFocus) {
        // Sends the change to all registered sessions from c.b(), not only the active ones.
        Iterator<com.iab.omid.library.mmadbridge.adsession.a> it = c.c()
                .b()
                .iterator();
        while (it.hasNext()) {
            it.next()
                    .getAdSessionStatePublisher()
                    .a(hasFocus);
        }
    }

    @Override
    public boolean d() {
        // True at the first active session whose root view is non-null and focused; false when no
        // session is active.
        Iterator<com.iab.omid.library.mmadbridge.adsession.a> it = c.c()
                .a()
                .iterator();
        while (it.hasNext()) {
            View rootView = it.next()
                    .c();
            if (rootView != null && rootView.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }
}
