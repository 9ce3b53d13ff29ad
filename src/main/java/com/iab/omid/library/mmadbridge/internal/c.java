/*
 * Holds the process-wide lists of registered and active ad sessions, and calls h.c().d() when the
 * active list goes from empty to non-empty and h.c().e() when it empties again. a(session) only
 * registers, c(session) marks active, and b(session) drops a session from both lists.
 */
package com.iab.omid.library.mmadbridge.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Registry of ad sessions: every registered session, and the active ones. Note that method a()
 * returns the active sessions, and method b() returns all registered ones.
 */
public class c {
    private static c instance = new c();
    private final ArrayList adSessions = new ArrayList<>();
    private final ArrayList activeAdSessions = new ArrayList<>();

    private c() {
    }

    public static c c() {
        return instance;
    }

    /**
     * The returned views are read-only but wrap the live lists, so they reflect later adds and
     * removes.
     */
    public Collection a() {
        return Collections.unmodifiableCollection(activeAdSessions);
    }

    public void a(com.iab.omid.library.mmadbridge.adsession.a adSession) {
        adSessions.add(adSession);
    }

    public Collection b() {
        return Collections.unmodifiableCollection(adSessions);
    }

    public void b(com.iab.omid.library.mmadbridge.adsession.a adSession) {
        // Comparing before and after means only the removal that empties the active list calls
        // h.e(); removing a never-active session leaves h untouched.
        boolean hadActiveSessions = d();
        adSessions.remove(adSession);
        activeAdSessions.remove(adSession);
        if (hadActiveSessions && !d()) {
            h.c()
                    .e();
        }
    }

    public void c(com.iab.omid.library.mmadbridge.adsession.a adSession) {
        boolean hadActiveSessions = d();
        // No duplicate check: a session added twice stays active after one b() call, because
        // remove drops only the first match.
        activeAdSessions.add(adSession);
        if (!hadActiveSessions) {
            h.c()
                    .d();
        }
    }

    public boolean d() {
        return activeAdSessions.size() > 0;
    }
}
