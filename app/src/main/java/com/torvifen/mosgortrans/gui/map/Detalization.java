/*
 * Lists map detail levels, each holding a distinct single-bit value (0, 1, 2 or 4), so a level can
 * be stored or passed as an int.
 */
package com.torvifen.mosgortrans.gui.map;

public enum Detalization {
    UNDEFINED(0), GLOBAL(1), AVERAGE(1 << 1), LOCAL(1 << 2);

    public final int value;

    Detalization(int value) {
        this.value = value;
    }

    /**
     * Reverse lookup by value. Any other input, including a combination of bits such as 3, returns
     * null, so callers must check the result.
     */
    public static Detalization findByValue(int value) {
        Detalization detalization;

        switch (value) {
            case 0:
                detalization = UNDEFINED;
                break;
            case 1:
                detalization = GLOBAL;
                break;
            case 1 << 1:
                detalization = AVERAGE;
                break;
            case 1 << 2:
                detalization = LOCAL;
                break;
            default:
                detalization = null;
        }

        return detalization;
    }
}
