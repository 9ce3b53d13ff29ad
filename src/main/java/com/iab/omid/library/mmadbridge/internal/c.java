package com.iab.omid.library.mmadbridge.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Registry of ad sessions. List a holds every registered session and list b holds the active ones.
 * Note that method a() returns b, and method b() returns a.
 */
public class c {
    private static c c = new c();
    private final ArrayList a = new ArrayList<>();
    private final ArrayList b = new ArrayList<>();

    private c() {
    }

    public static c c() {
        return c;
    }

    public Collection a() {
        return Collections.unmodifiableCollection(b);
    }

    public void a(com.iab.omid.library.mmadbridge.adsession.a adSession) {
        a.add(adSession);
    }

    public Collection b() {
        return Collections.unmodifiableCollection(a);
    }

    /**
     * Removes the session from both lists. Global monitoring stops only when this removal empties
     * the active list.
     */
    public void b(com.iab.omid.library.mmadbridge.adsession.a adSession) {
        boolean hadActiveSessions = d();
        a.remove(adSession);
        b.remove(adSession);
        if (hadActiveSessions && !d()) {
            h.c()
                    .e();
        }
    }

    /**
     * Monitoring starts only when the first session becomes active. Adding the same session twice
     * creates a duplicate entry.
     */
    public void c(com.iab.omid.library.mmadbridge.adsession.a adSession) {
        boolean hadActiveSessions = d();
        b.add(adSession);
        if (!hadActiveSessions) {
            h.c()
                    .d();
        }
    }

    public boolean d() {
        return b.size() > 0;
    }
}
