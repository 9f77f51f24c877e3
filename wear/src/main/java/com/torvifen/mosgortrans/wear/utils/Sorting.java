package com.torvifen.mosgortrans.wear.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/* Sorting routines */
public class Sorting {
    private static final String regexpFirstNumber = "[0-9]+";

    private static final Pattern patternFirstNumber = Pattern.compile(regexpFirstNumber);

    /**
     * Orders by the first run of digits, numerically, so "9" comes before "10A". Equal numbers
     * fall back to plain compareTo. Strings without digits sort after strings with digits, and
     * among themselves by plain compareTo.
     */
    public static int smartCompareNames(String s1, String s2) {
        Matcher matcher1 = patternFirstNumber.matcher(s1);
        Matcher matcher2 = patternFirstNumber.matcher(s2);
        boolean hasNumber1 = matcher1.find();
        boolean hasNumber2 = matcher2.find();
        if (hasNumber1 && hasNumber2) {
            String num1s = s1.substring(matcher1.start(), matcher1.end());
            String num2s = s2.substring(matcher2.start(), matcher2.end());

            // A run too long for int becomes MAX_VALUE and sorts last. Both values are
            // non-negative, so the subtraction cannot overflow.
            final int MARKER = Integer.MAX_VALUE;
            int num1 = toInt(num1s, MARKER);
            int num2 = toInt(num2s, MARKER);
            if (num1 == num2) {
                return s1.compareTo(s2);
            }
            return num1 - num2;
        } else if (hasNumber1 != hasNumber2) {
            return hasNumber1 ? -1 : 1;
        }
        return s1.compareTo(s2);
    }

    public static int compareStringsAsInts(String s1, String s2) {
        final int MARKER = Integer.MAX_VALUE;
        int num1 = toInt(s1, MARKER);
        int num2 = toInt(s2, MARKER);

        // Null or unparsable strings become MAX_VALUE. They compare equal to each other and after
        // every number.
        return num1 > num2 ? 1 : num1 < num2 ? -1 : 0;
    }

    private static int toInt(String s, int defValue) {
        try {
            return s != null ? Integer.parseInt(s) : defValue;
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
