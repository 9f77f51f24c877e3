package com.torvifen.mosgortrans.util;

import java.util.Comparator;

/**
 * Natural order of strings: runs of digits compare by their number and other runs by their
 * text, so "2" comes before "10" and "15a" before "15b".
 */
public class AlphanumComparator implements Comparator<String> {

    @Override
    public int compare(String left, String right) {
        int i = 0;
        int j = 0;
        while (i < left.length() && j < right.length()) {
            int leftEnd = chunkEnd(left, i);
            int rightEnd = chunkEnd(right, j);
            String leftChunk = left.substring(i, leftEnd);
            String rightChunk = right.substring(j, rightEnd);
            int result;
            if (Character.isDigit(leftChunk.charAt(0)) && Character.isDigit(rightChunk.charAt(0))) {
                result = compareNumbers(leftChunk, rightChunk);
            } else {
                result = leftChunk.compareTo(rightChunk);
            }
            if (result != 0) {
                return result;
            }
            i = leftEnd;
            j = rightEnd;
        }
        return (left.length() - i) - (right.length() - j);
    }

    private static int chunkEnd(String s, int start) {
        boolean digit = Character.isDigit(s.charAt(start));
        int end = start + 1;
        while (end < s.length() && Character.isDigit(s.charAt(end)) == digit) {
            end++;
        }
        return end;
    }

    private static int compareNumbers(String left, String right) {
        String l = stripZeros(left);
        String r = stripZeros(right);
        if (l.length() != r.length()) {
            return l.length() - r.length();
        }
        int result = l.compareTo(r);
        // Equal numbers: the one written with fewer leading zeros comes first.
        return result != 0 ? result : left.length() - right.length();
    }

    private static String stripZeros(String s) {
        int k = 0;
        while (k < s.length() - 1 && s.charAt(k) == '0') {
            k++;
        }
        return s.substring(k);
    }
}
