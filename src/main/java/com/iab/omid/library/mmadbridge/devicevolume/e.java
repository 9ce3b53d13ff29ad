/*
 * Builds a volume observer d, passing handler, context, settings and listener through unchanged.
 */
package com.iab.omid.library.mmadbridge.devicevolume;

import android.content.Context;
import android.os.Handler;

/**
 * Creates volume observers.
 */
public class e {
    public d a(Handler handler, Context context, a settings, c listener) {
        return new d(handler, context, settings, listener);
    }
}
