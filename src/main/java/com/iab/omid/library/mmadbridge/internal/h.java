/*
 * Tracks device volume and window focus for the ad sessions held by c, keeping the latest volume
 * and forwarding it to every active session. c calls d() when the first session becomes active and
 * e() when the last active one is removed; these register this object with b and call into the
 * TreeWalker, b and the volume observer. a(Context) must run before either, since both use
 * volumeObserver, which only a(Context) creates.
 */
package com.iab.omid.library.mmadbridge.internal;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.mmadbridge.walking.TreeWalker;

import java.util.Iterator;

public class h implements d.a, com.iab.omid.library.mmadbridge.devicevolume.c {
    private static h instance;
    private final com.iab.omid.library.mmadbridge.devicevolume.b volumeSettingsProvider;
    private final com.iab.omid.library.mmadbridge.devicevolume.e volumeObserverFactory;
    private c adSessionRegistry;
    private com.iab.omid.library.mmadbridge.devicevolume.d volumeObserver;
    /**
     * Stays 0 until the first volume arrives through a(float).
     */
    private float deviceVolume = 0f;

    public h(com.iab.omid.library.mmadbridge.devicevolume.e volumeObserverFactory,
            com.iab.omid.library.mmadbridge.devicevolume.b volumeSettingsProvider) {
        this.volumeObserverFactory = volumeObserverFactory;
        this.volumeSettingsProvider = volumeSettingsProvider;
    }

    private c adSessionRegistry() {
        if (adSessionRegistry == null) {
            adSessionRegistry = c.c();
        }
        return adSessionRegistry;
    }

    public static h c() {
        if (instance == null) {
            instance = new h(new com.iab.omid.library.mmadbridge.devicevolume.e(), new com.iab.omid.library.mmadbridge.devicevolume.b());
        }
        return instance;
    }

    @Override
    public void a(float volume) {
        this.deviceVolume = volume;
        Iterator<com.iab.omid.library.mmadbridge.adsession.a> it = adSessionRegistry()
                .a()
                .iterator();
        while (it.hasNext()) {
            it.next()
                    .getAdSessionStatePublisher()
                    .a(volume);
        }
    }

    public void a(Context context) {
        com.iab.omid.library.mmadbridge.devicevolume.a settings = volumeSettingsProvider.a();
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; this object is passed to the factory along with the settings.
        volumeObserver = volumeObserverFactory.a(new Handler(), context, settings, this);
    }

    @Override
    public void a(boolean hasWindowFocus) {
        // Focus changes reach here because d() registers this object with b; gaining focus calls
        // TreeWalker h(), losing it calls g().
        if (hasWindowFocus) {
            TreeWalker.getInstance().h();
        } else {
            TreeWalker.getInstance().g();
        }
    }

    public float b() {
        return deviceVolume;
    }

    public void d() {
        b.g()
                .a(this);
        b.g()
                .e();
        TreeWalker.getInstance()
                .h();
        volumeObserver.c();
    }

    public void e() {
        TreeWalker.getInstance()
                .j();
        b.g()
                .f();
        volumeObserver.d();
    }
}
