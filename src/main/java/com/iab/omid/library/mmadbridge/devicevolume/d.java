/*
 * Reports the music stream's volume while registered on the system settings. The value is scaled
 * to 0..1 by the settings object, and the listener hears it only when it differs from the last
 * value seen. c() records the starting volume and registers, and d() unregisters. onChange is
 * delivered through the handler given to the constructor.
 */
package com.iab.omid.library.mmadbridge.devicevolume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

/**
 * Observes the system settings while started and tells its listener of each change of the music
 * stream's volume.
 */
public class d extends ContentObserver {
    private final Context context;
    private final AudioManager audioManager;
    private final a settings;
    private final c listener;
    /**
     * The last volume seen.
     */
    private float lastVolume;

    public d(Handler handler, Context context, a settings, c listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.settings = settings;
        this.listener = listener;
    }

    private float currentVolume() {
        return settings.a(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    public void c() {
        // The baseline is taken before registering, so the first onChange reports only a real
        // change and not the volume already set.
        lastVolume = currentVolume();
        // Passing true also watches every key under the settings URI, so a per-stream volume key
        // raises onChange too.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void d() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        float volume = currentVolume();
        // Changes to unrelated settings give the same volume and are dropped here. For example,
        // 7/15 followed by 7/15 sends nothing.
        if (volume != lastVolume) {
            lastVolume = volume;
            listener.a(volume);
        }
    }
}
