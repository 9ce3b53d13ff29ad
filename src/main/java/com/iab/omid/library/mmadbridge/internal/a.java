package com.iab.omid.library.mmadbridge.internal;

import android.content.Context;

import java.util.Date;
import java.util.Iterator;

/**
 * Process-wide singleton that records the latest timestamp and pushes it to every active ad
 * session.
 */
public class a implements d.a {
    protected com.iab.omid.library.mmadbridge.utils.f a = new com.iab.omid.library.mmadbridge.utils.f();
    private Date b;
    private boolean c_3;
    private d d;
    private boolean e;

    private static a f = new a(new d());

    private a(d stateMonitor) {
        this.d = stateMonitor;
    }

    public static a a() {
        return f;
    }

    /**
     * Does nothing until a(Context) has run and a time has been recorded.
     */
    private void c() {
        if (c_3 && b != null) {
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

    /**
     * Only the first call sets up the monitor and registers this as its listener; later calls are
     * ignored.
     */
    public void a(Context context) {
        if (!c_3) {
            d.a(context);
            d.a(this);
            d.e();
            e = d.c();
            c_3 = true;
        }
    }

    /**
     * Records a new time only when the app changes from inactive to active.
     */
    @Override
    public void a(boolean appActive) {
        if (!this.e && appActive) {
            d();
        }
        this.e = appActive;
    }

    /**
     * Returns a copy so callers cannot change the stored Date.
     */
    public Date b() {
        return b != null ? (Date) b
                .clone() : null;
    }

    /**
     * The stored time only moves forward; an equal or earlier date is ignored.
     */
    public void d() {
        Date date = a.a();

        if (b == null || date.after(b)) {
            b = date;
            c();
        }
    }
}
