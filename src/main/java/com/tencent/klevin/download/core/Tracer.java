package com.tencent.klevin.download.core;

import android.os.Trace;

/**
 * Marks sections of download work in the system trace.
 */
public class Tracer {

    public static void beginSection(String sectionName) {
        // Pair each call with endSection() on the same thread.
        Trace.beginSection(sectionName);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
