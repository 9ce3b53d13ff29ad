package com.iab.omid.library.mmadbridge.devicevolume;

/**
 * Told of each new device volume, from 0 to 1.
 */
public interface c {
    /**
     * The observer in d calls this only when the volume differs from the last one seen.
     */
    void a(float volume);
}
