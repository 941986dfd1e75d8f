// Stand-in for the Parse SDK core (the SDK version these pieces come from is not served): the command cache and logging.
package com.parse;

import android.util.Log;

import java.io.File;

public class Parse {
    private static ParseCommandCache commandCache;

    static synchronized ParseCommandCache getCommandCache() {
        if (commandCache == null) {
            commandCache = new ParseCommandCache(new File(System.getProperty("java.io.tmpdir"), "ParseCommandCache"));
        }
        return commandCache;
    }

    static void logI(String tag, String message) {
        Log.i(tag, message);
    }

    static void logD(String tag, String message) {
        Log.d(tag, message);
    }

    static void logE(String tag, String message) {
        Log.e(tag, message);
    }

    static void logE(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
