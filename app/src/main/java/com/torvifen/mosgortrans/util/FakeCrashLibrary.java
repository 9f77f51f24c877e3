package com.torvifen.mosgortrans.util;

import com.splunk.mint.Mint;

/**
 * Simple demo class for showing how to integrate logging with crash libraries, such as Mint.
 */
public final class FakeCrashLibrary {
    /**
     * Only the message reaches Mint; priority and tag are dropped.
     */
    public static void log(int priority, String tag, String message) {
        Mint.logEvent(message);
    }

    public static void logWarning(Throwable t) {
        // Wrapping gives Mint an Exception even when t is an Error.
        Exception ex = new Exception(t);
        Mint.logException (ex);
    }

    public static void logError(Throwable t) {
        Exception ex = new Exception(t);
        Mint.logException(ex);
    }

    private FakeCrashLibrary() {
        // Throwing here blocks instances made through reflection as well.
        throw new AssertionError("No instances.");
    }
}
