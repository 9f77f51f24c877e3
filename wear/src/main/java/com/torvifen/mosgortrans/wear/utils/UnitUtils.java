package com.torvifen.mosgortrans.wear.utils;

public class UnitUtils {

    /**
     * Подбор слова, согласованного с числом.
     *
     * @param count    целочисленный счётчик
     * @param template массив: 0 - слово при единственном числе, 1 - слово при 2-4, 2 - слово при 0 и 5-20
     * @return подходящую строку из template в зависимости от числительного
     */
    public static String chooseTemplate(long count, String[] template) {
        String result;
        // A null template, or one with fewer than three forms, yields an empty string.
        if (template == null) {
            result = "";
        } else if (template.length < 3) {
            result = "";
        } else {
            // Java % keeps the sign, so a negative count always falls through to template[2].
            long c = count % 100;
            // 11..19 always take template[2]. Examples: 112 gives [2], 21 gives [0], and 23 gives
            // [1].
            if ((10 < c) && (c < 20)) {
                result = template[2];
            } else {
                int c10 = (int) (c % 10);
                switch (c10) {
                    case 1:
                        result = template[0];
                        break;
                    case 2:
                    case 3:
                    case 4:
                        result = template[1];
                        break;
                    default:
                        result = template[2];
                        break;
                }
            }
        }
        return result;
    }

}
