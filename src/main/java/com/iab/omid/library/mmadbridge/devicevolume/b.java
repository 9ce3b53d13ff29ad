package com.iab.omid.library.mmadbridge.devicevolume;

/**
 * Provides the volume settings.
 */
public class b {
    public a a() {
        // Gives a new settings object on each call; none is shared.
        return new a();
    }
}
