/*
 * Turns text with Russian Cyrillic letters into Latin letters one character at a time, copying
 * every other character unchanged.
 */
package com.torvifen.mosgortrans.util;

import java.util.HashMap;
import java.util.Map;

public class Transliterator {

    /**
     * Each Cyrillic letter maps to a fixed Latin string of one or two characters, and capitals
     * capitalize only the first letter, so Ж gives "Zh". Several letters share an output, such as
     * Е and Ё, Ш and Щ, or Ъ and Ь as an apostrophe, so the result cannot be turned back.
     */
    private static final Map<Character, String> charMap = new HashMap<Character, String>() {{
        put('А', "A");
        put('Б', "B");
        put('В', "V");
        put('Г', "G");
        put('Д', "D");
        put('Е', "E");
        put('Ё', "E");
        put('Ж', "Zh");
        put('З', "Z");
        put('И', "I");
        put('Й', "I");
        put('К', "K");
        put('Л', "L");
        put('М', "M");
        put('Н', "N");
        put('О', "O");
        put('П', "P");
        put('Р', "R");
        put('С', "S");
        put('Т', "T");
        put('У', "U");
        put('Ф', "F");
        put('Х', "H");
        put('Ц', "C");
        put('Ч', "Ch");
        put('Ш', "Sh");
        put('Щ', "Sh");
        put('Ъ', "'");
        put('Ы', "Y");
        put('Ь', "'");
        put('Э', "E");
        put('Ю', "U");
        put('Я', "Ya");
        put('а', "a");
        put('б', "b");
        put('в', "v");
        put('г', "g");
        put('д', "d");
        put('е', "e");
        put('ё', "e");
        put('ж', "zh");
        put('з', "z");
        put('и', "i");
        put('й', "i");
        put('к', "k");
        put('л', "l");
        put('м', "m");
        put('н', "n");
        put('о', "o");
        put('п', "p");
        put('р', "r");
        put('с', "s");
        put('т', "t");
        put('у', "u");
        put('ф', "f");
        put('х', "h");
        put('ц', "c");
        put('ч', "ch");
        put('ш', "sh");
        put('щ', "sh");
        put('ъ', "'");
        put('ы', "y");
        put('ь', "'");
        put('э', "e");
        put('ю', "u");
        put('я', "ya");
    }};

    public static String transliterate(String message) {
        StringBuilder transliteratedString = new StringBuilder();
        // Lookup is per UTF-16 char, so "Жёлтый" becomes "Zheltyi", and an empty message returns
        // an empty string.
        for (int i = 0; i < message.length(); i++) {
            Character ch = message.charAt(i);
            String charFromMap = charMap.get(ch);
            if (charFromMap == null) {
                transliteratedString.append(ch.toString());
            } else {
                transliteratedString.append(charFromMap);
            }
        }
        return transliteratedString.toString();
    }
}
