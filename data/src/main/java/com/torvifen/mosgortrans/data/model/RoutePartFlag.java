/*
 * Flag codes attached to a route part. Each constant's value equals its ordinal.
 */
package com.torvifen.mosgortrans.data.model;

public enum RoutePartFlag {
    NONE(0),
    TRANSFER(1),
    ENDS_WITH_MIDPOINT(2),
    METRO_IN(3),
    METRO_OUT(4);

    public final int value;

    RoutePartFlag(int value) {
        this.value = value;
    }

    /**
     * Returns null for any code outside 0 to 4, so callers must check before dereferencing the
     * result.
     */
    public static RoutePartFlag findByValue(int val) {
        switch (val) {
            case 0:
                return NONE;
            case 1:
                return TRANSFER;
            case 2:
                return ENDS_WITH_MIDPOINT;
            case 3:
                return METRO_IN;
            case 4:
                return METRO_OUT;
            default:
                return null;
        }
    }
}
