package com.iab.omid.library.mmadbridge.internal;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.mmadbridge.walking.TreeWalker;

import java.util.Iterator;

/**
 * Lazily created singleton that starts and stops focus, tree-walk and volume monitoring as
 * sessions become active or inactive.
 */
public class h implements d.a, com.iab.omid.library.mmadbridge.devicevolume.c {
    private static h f;
    private final com.iab.omid.library.mmadbridge.devicevolume.b c_3;
    private final com.iab.omid.library.mmadbridge.devicevolume.e b_3;
    private c e;
    private com.iab.omid.library.mmadbridge.devicevolume.d d;
    /**
     * Last volume reported. It stays 0 until the first callback arrives.
     */
    private float a = 0f;

    public h(com.iab.omid.library.mmadbridge.devicevolume.e volumeObserverFactory,
            com.iab.omid.library.mmadbridge.devicevolume.b volumeSettingsProvider) {
        this.b_3 = volumeObserverFactory;
        this.c_3 = volumeSettingsProvider;
    }

    private c a() {
        if (e == null) {
            e = c.c();
        }
        return e;
    }

    /**
     * Lazy creation with no synchronization, so first use from several threads could create more
     * than one instance.
     */
    public static h c() {
        if (f == null) {
            f = new h(new com.iab.omid.library.mmadbridge.devicevolume.e(), new com.iab.omid.library.mmadbridge.devicevolume.b());
        }
        return f;
    }

    /**
     * Pushes each volume change to every active session.
     */
    @Override
    public void a(float volume) {
        this.a = volume;
        Iterator<com.iab.omid.library.mmadbridge.adsession.a> it = a()
                .a()
                .iterator();
        while (it.hasNext()) {
            it.next()
                    .getAdSessionStatePublisher()
                    .a(volume);
        }
    }

    /**
     * Must run before d() or e(), because both of them call the observer built here.
     */
    public void a(Context context) {
        com.iab.omid.library.mmadbridge.devicevolume.a settings = c_3.a();
        // new Handler() binds to the calling thread's Looper, so this has to be called on a thread
        // that has one.
        d = b_3.a(new Handler(), context, settings, this);
    }

    @Override
    public void a(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            TreeWalker.getInstance().h();
        } else {
            TreeWalker.getInstance().g();
        }
    }

    public float b() {
        return a;
    }

    /**
     * Order matters here: register as the focus listener, start the monitor, start the tree
     * walker, then observe volume.
     */
    public void d() {
        b.g()
                .a(this);
        b.g()
                .e();
        TreeWalker.getInstance()
                .h();
        d.c();
    }

    /**
     * Stops the components in roughly the reverse order that d() started them.
     */
    public void e() {
        TreeWalker.getInstance()
                .j();
        b.g()
                .f();
        d.d();
    }
}
