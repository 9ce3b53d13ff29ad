package com.iab.omid.library.mmadbridge.devicevolume;

/**
 * Volume settings: turns a stream's current and maximum volume into a value from 0 to 1.
 */
public class a {
    public float a(int currentVolume, int maxVolume) {
        // A maximum of 0 or less gives 0; 7 of 15 gives about 0.467; capped at 1.
        return maxVolume > 0 ? Math.min(1f, currentVolume / (float) maxVolume) : 0f;
    }
}
