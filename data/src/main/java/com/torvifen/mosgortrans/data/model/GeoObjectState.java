/*
 * Status codes for a GeoObject, numbered 1 to 5 as plain sequential values rather than bit flags.
 */
package com.torvifen.mosgortrans.data.model;

public enum GeoObjectState {
    OK(0x01),
    OUTDATED(0x02),
    DELETED(0x03),
    ERROR(0x04),
    BACKMOVE(0x05);

    public final int value;

    GeoObjectState(int val) {
        this.value = val;
    }

    /**
     * Reverse lookup from a numeric code to its constant. A code outside 1..5 returns null rather
     * than throwing, so callers must handle an unknown state themselves.
     */
    public static GeoObjectState findByValue(int val) {
        GeoObjectState result = null;
        switch (val) {
            case 0x01:
                result = OK;
                break;
            case 0x02:
                result = OUTDATED;
                break;
            case 0x03:
                result = DELETED;
                break;
            case 0x04:
                result = ERROR;
                break;
            case 0x05:
                result = BACKMOVE;
                break;
        }
        return result;
    }
}
