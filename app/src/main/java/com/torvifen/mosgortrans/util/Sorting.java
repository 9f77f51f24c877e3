/*
 * Comparators for names that mix digits and text. Numbers that cannot be parsed are treated as
 * Integer.MAX_VALUE, so they sort last.
 */
package com.torvifen.mosgortrans.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class Sorting {

    private static final String regexpFirstNumber = "[0-9]+";
    private static final Pattern patternFirstNumber = Pattern.compile(regexpFirstNumber);

    /**
     * Orders by the first run of digits in each name, so "9b" sorts before "10a". Equal numbers
     * fall back to String.compareTo. Names without digits sort after names with digits, and
     * among themselves by String.compareTo.
     */
    public static int smartCompareNames(@NotNull String first, @NotNull String second) {
        int order;
        Matcher matcherFirst = patternFirstNumber.matcher(first);
        Matcher matcherSecond = patternFirstNumber.matcher(second);
        boolean hasNumberFirst = matcherFirst.find();
        boolean hasNumberSecond = matcherSecond.find();
        if (hasNumberFirst && hasNumberSecond) {
            String strNumberFirst = first.substring(matcherFirst.start(), matcherFirst.end());
            String strNumberSecond = second.substring(matcherSecond.start(), matcherSecond.end());
            // A digit run too long for an int parses to Integer.MAX_VALUE. Equal numbers fall back
            // to compareTo, so "007" sorts before "7".
            int numberFirst = toInt(strNumberFirst, Integer.MAX_VALUE);
            int numberSecond = toInt(strNumberSecond, Integer.MAX_VALUE);
            if (numberFirst == numberSecond) {
                order = first.compareTo(second);
            } else {
                // Both numbers are non-negative, so the difference cannot overflow.
                order = numberFirst - numberSecond;
            }
        } else if (hasNumberFirst != hasNumberSecond) {
            order = hasNumberFirst ? -1 : 1;
        } else {
            order = first.compareTo(second);
        }

        return order;
    }

    /**
     * Compares with < and > instead of subtraction because parsed values may be negative. Null or
     * non-numeric strings become Integer.MAX_VALUE, so they sort after every smaller number and
     * tie with each other.
     */
    public static int compareStringsAsInts(String first, String second) {
        int numberFirst = toInt(first, Integer.MAX_VALUE);
        int numberSecond = toInt(second, Integer.MAX_VALUE);
        if (numberFirst > numberSecond)
            return 1;
        if (numberFirst < numberSecond)
            return -1;
        return 0;
    }

    private static int toInt(String str, int defaultResult) {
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
