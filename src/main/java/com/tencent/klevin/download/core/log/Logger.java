package com.tencent.klevin.download.core.log;

import android.util.Log;

/**
 * Writes the download code's log lines to Android's log.
 */
public class Logger {

    public static void log(String tag, String msg) {
        // Always at info level, whatever the message.
        Log.i(tag, msg);
    }
}
