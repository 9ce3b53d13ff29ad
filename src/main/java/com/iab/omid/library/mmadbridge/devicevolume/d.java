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
    private final Context f;
    private final AudioManager g;
    private final a h;
    private final c i;
    /**
     * The last volume seen.
     */
    private float j;

    public d(Handler handler, Context context, a settings, c listener) {
        super(handler);
        this.f = context;
        this.g = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.h = settings;
        this.i = listener;
    }

    private float a() {
        return h.a(g.getStreamVolume(AudioManager.STREAM_MUSIC), g.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    public void c() {
        j = a();
        f.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void d() {
        f.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        float volume = a();
        if (volume != j) {
            j = volume;
            i.a(volume);
        }
    }
}
