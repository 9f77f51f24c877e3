/*
 * Static checks that throw at once when a caller breaks a rule.
 */
package com.torvifen.mosgortrans.util;

import android.os.Looper;

/**
 * Argument and state checks that fail fast with an exception.
 */
public class Preconditions {

    /**
     * Returns the reference so that a check and an assignment fit in one expression.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void checkIsTrue(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkIsTrue(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkMainThread() {
        // A thread with no Looper gets null here, so it fails as well.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }
}
