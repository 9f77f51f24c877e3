/*
 * Converts Cyrillic text to Latin letters one char at a time, using a fixed table filled once in
 * the static initializer. Characters not in the table, such as Latin letters, digits and
 * punctuation, are copied unchanged. Several letters share one output, so the result cannot be
 * turned back into the source. Е, Ё and Э all become E, И and Й become I, Ш and Щ become Sh, and
 * both the hard and the soft sign become an apostrophe.
 */
package com.torvifen.mosgortrans.wear.utils;

import java.util.HashMap;
import java.util.Map;

public class Transliterator {
    /**
     * Written only during class initialization; transliterate only reads it.
     */
    private static final Map<Character, String> charMap = new HashMap<>();

    static {
        charMap.put('А', "A");
        charMap.put('Б', "B");
        charMap.put('В', "V");
        charMap.put('Г', "G");
        charMap.put('Д', "D");
        charMap.put('Е', "E");
        charMap.put('Ё', "E");
        charMap.put('Ж', "Zh");
        charMap.put('З', "Z");
        charMap.put('И', "I");
        charMap.put('Й', "I");
        charMap.put('К', "K");
        charMap.put('Л', "L");
        charMap.put('М', "M");
        charMap.put('Н', "N");
        charMap.put('О', "O");
        charMap.put('П', "P");
        charMap.put('Р', "R");
        charMap.put('С', "S");
        charMap.put('Т', "T");
        charMap.put('У', "U");
        charMap.put('Ф', "F");
        charMap.put('Х', "H");
        charMap.put('Ц', "C");
        charMap.put('Ч', "Ch");
        charMap.put('Ш', "Sh");
        charMap.put('Щ', "Sh");
        charMap.put('Ъ', "'");
        charMap.put('Ы', "Y");
        charMap.put('Ь', "'");
        charMap.put('Э', "E");
        charMap.put('Ю', "U");
        charMap.put('Я', "Ya");
        charMap.put('а', "a");
        charMap.put('б', "b");
        charMap.put('в', "v");
        charMap.put('г', "g");
        charMap.put('д', "d");
        charMap.put('е', "e");
        charMap.put('ё', "e");
        charMap.put('ж', "zh");
        charMap.put('з', "z");
        charMap.put('и', "i");
        charMap.put('й', "i");
        charMap.put('к', "k");
        charMap.put('л', "l");
        charMap.put('м', "m");
        charMap.put('н', "n");
        charMap.put('о', "o");
        charMap.put('п', "p");
        charMap.put('р', "r");
        charMap.put('с', "s");
        charMap.put('т', "t");
        charMap.put('у', "u");
        charMap.put('ф', "f");
        charMap.put('х', "h");
        charMap.put('ц', "c");
        charMap.put('ч', "ch");
        charMap.put('ш', "sh");
        charMap.put('щ', "sh");
        charMap.put('ъ', "'");
        charMap.put('ы', "y");
        charMap.put('ь', "'");
        charMap.put('э', "e");
        charMap.put('ю', "u");
        charMap.put('я', "ya");
    }

    /**
     * The output can be longer than the input because some letters map to two chars. For example,
     * "Щука" gives "Shuka" and "Жук" gives "Zhuk". An upper-case letter capitalizes only the first
     * char of its output, so "Я" gives "Ya".
     */
    public static String transliterate(String string) {
        StringBuilder transliteratedString = new StringBuilder();
        // A null string throws NullPointerException here, and an empty string returns an empty
        // result.
        for (int i = 0; i < string.length(); i++) {
            // The char is boxed so it can serve as a map key. A lone surrogate half is not in the
            // table and is copied unchanged.
            Character ch = string.charAt(i);
            String charFromMap = charMap.get(ch);
            if (charFromMap == null) {
                transliteratedString.append(ch);
            } else {
                transliteratedString.append(charFromMap);
            }
        }
        return transliteratedString.toString();
    }
}
