/*
 * Keeps one process-wide latest-activity time and pushes a copy of it to every active ad session
 * held by c. a(Context) must run first: it wires the stateMonitor once and enables pushing. After
 * that, each inactive-to-active change reported through a(boolean) stamps a new time through d().
 */
package com.iab.omid.library.mmadbridge.internal;

import android.content.Context;

import java.util.Date;
import java.util.Iterator;

public class a implements d.a {
    protected com.iab.omid.library.mmadbridge.utils.f clock = new com.iab.omid.library.mmadbridge.utils.f();
    private Date lastActivity;
    private boolean initialized;
    private d stateMonitor;
    private boolean appActive;

    private static a instance = new a(new d());

    private a(d stateMonitor) {
        this.stateMonitor = stateMonitor;
    }

    public static a a() {
        return instance;
    }

    private void pushLastActivity() {
        // Before a(Context) has run, d() still records the time, but nothing is sent to the
        // sessions.
        if (initialized && lastActivity != null) {
            Iterator<com.iab.omid.library.mmadbridge.adsession.a> it = c.c()
                    .a()
                    .iterator();
            while (it.hasNext()) {
                it.next()
                        .getAdSessionStatePublisher()
                        .a(b());
            }
        }
    }

    public void a(Context context) {
        if (!initialized) {
            stateMonitor.a(context);
            stateMonitor.a(this);
            stateMonitor.e();
            appActive = stateMonitor.c();
            initialized = true;
        }
    }

    @Override
    public void a(boolean appActive) {
        if (!this.appActive && appActive) {
            d();
        }
        this.appActive = appActive;
    }

    public Date b() {
        // Returns a clone so a caller can't change the stored time; null until d() has run once.
        return lastActivity != null ? (Date) lastActivity
                .clone() : null;
    }

    public void d() {
        Date date = clock.a();

        // Keeps the time moving forward only: if lastActivity holds 10 s and the clock returns 8
        // s, both the field and the sessions keep 10 s.
        if (lastActivity == null || date.after(lastActivity)) {
            lastActivity = date;
            pushLastActivity();
        }
    }
}
