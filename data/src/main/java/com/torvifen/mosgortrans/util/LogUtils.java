/*
 * Builds prefixed log tags and forwards info, warning and error messages to android.util.Log. The
 * debug and verbose methods have empty bodies, so those messages are dropped.
 */
package com.torvifen.mosgortrans.util;

import android.util.Log;

/**
 * Utility class for logging operations.
 */
public class LogUtils {
    private static final String LOG_PREFIX = "mgt_";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    /**
     * Android caps log tags at 23 characters, and the prefix uses 4 of them.
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;

    private LogUtils() {
    }

    public static String makeLogTag(String str) {
        // Names longer than 19 characters are cut to 18. For example, a 25-character name yields
        // "mgt_" plus 18 characters, 22 in total. A name of 19 characters or fewer is kept whole.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }

        return LOG_PREFIX + str;
    }

    public static String makeLogTag(Class cls) {
        return makeLogTag(cls.getSimpleName());
    }

    public static void debug(String tag, String msg) {
    }

    public static void debug(String tag, String msg, Throwable tr) {
    }

    public static void verbose(String tag, String msg) {
    }

    public static void verbose(String tag, String msg, Throwable tr) {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    public static void warning(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warning(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
