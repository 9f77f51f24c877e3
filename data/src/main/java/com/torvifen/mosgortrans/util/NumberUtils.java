/*
 * Parses a decimal int, returning defaultResult instead of throwing when the string is null, not a
 * number, or outside int range.
 */
package com.torvifen.mosgortrans.util;

public class NumberUtils {

    public static int parseInt(String str, int defaultResult) {
        int res = defaultResult;
        if (str != null) {
            try {
                res = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                // use default
            }
        }
        return res;
    }
}
