/*
 * Days of the week as single-bit flags, from MON 0x01 to SUN 0x40. Because each day uses a
 * distinct bit, several days fit in one int through bitwise OR.
 */
package com.torvifen.mosgortrans.data.model;

public enum DaysOfWeek {
    MON(0x01),
    TUE(0x02),
    WED(0x04),
    THU(0x08),
    FRI(0x10),
    SAT(0x20),
    SUN(0x40);

    public final int value;

    DaysOfWeek(int val) {
        this.value = val;
    }

    /**
     * Maps exactly one flag back to its day. Any other input returns null instead of throwing,
     * including zero or a combined mask such as 0x03 (MON plus TUE).
     */
    public static DaysOfWeek findByValue(int val) {
        DaysOfWeek result = null;
        switch (val) {
            case 0x01:
                result = MON;
                break;
            case 0x02:
                result = TUE;
                break;
            case 0x04:
                result = WED;
                break;
            case 0x08:
                result = THU;
                break;
            case 0x10:
                result = FRI;
                break;
            case 0x20:
                result = SAT;
                break;
            case 0x40:
                result = SUN;
                break;
        }
        return result;
    }
}
