package com.torvifen.mosgortrans.wear.utils;

import java.util.Comparator;

/**
 * Orders strings the way people read route numbers: runs of digits compare by their value, other
 * runs by text. So "2" < "10" < "10a" < "11" and "А7" < "А12". Null sorts first.
 */
public class AlphanumComparator implements Comparator<String> {

    @Override
    public int compare(String left, String right) {
        if (left == null || right == null) {
            return left == null ? (right == null ? 0 : -1) : 1;
        }
        int i = 0;
        int j = 0;
        while (i < left.length() && j < right.length()) {
            String leftChunk = chunk(left, i);
            String rightChunk = chunk(right, j);
            i += leftChunk.length();
            j += rightChunk.length();

            int result;
            if (Character.isDigit(leftChunk.charAt(0)) && Character.isDigit(rightChunk.charAt(0))) {
                result = compareNumbers(leftChunk, rightChunk);
            } else {
                result = leftChunk.compareToIgnoreCase(rightChunk);
                if (result == 0) {
                    result = leftChunk.compareTo(rightChunk);
                }
            }
            if (result != 0) {
                return result;
            }
        }
        return (left.length() - i) - (right.length() - j);
    }

    /**
     * The run of digits or of non-digits that starts at index start.
     */
    private static String chunk(String s, int start) {
        boolean digits = Character.isDigit(s.charAt(start));
        int end = start + 1;
        while (end < s.length() && Character.isDigit(s.charAt(end)) == digits) {
            end++;
        }
        return s.substring(start, end);
    }

    /**
     * Compares digit runs by value without parsing, so long runs cannot overflow: "007" equals "7"
     * in value, and then the shorter run comes first.
     */
    private static int compareNumbers(String left, String right) {
        String l = stripLeadingZeros(left);
        String r = stripLeadingZeros(right);
        if (l.length() != r.length()) {
            return l.length() - r.length();
        }
        int result = l.compareTo(r);
        return result != 0 ? result : left.length() - right.length();
    }

    private static String stripLeadingZeros(String digits) {
        int k = 0;
        while (k < digits.length() - 1 && digits.charAt(k) == '0') {
            k++;
        }
        return digits.substring(k);
    }
}
