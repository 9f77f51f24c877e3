package com.torvifen.mosgortrans.util;

public class UnitUtils {

//    форма слова по числу n, например "минута назад", "две минуты назад", "пять минут назад":
//          [0] минуту назад/час назад
//          [1] минуты назад/часа назад
//          [2] минут назад/часов назад

    public static String chooseTemplate(long n, String[] titles) {
        // Null or fewer than three titles gives "". When the last two digits are 11 through 19 the
        // index is 2. Otherwise a last digit of 1 gives 0, 2 to 4 gives 1, and anything else gives
        // 2: 21 gives 0, 112 gives 2, 3 gives 1. Negative n always gets index 2.
        if (titles == null || titles.length < 3) return "";
        long variant;
        long rem100 = n % 100;
        if (10 < rem100 && rem100 < 20) {
            variant = 2;
            return titles[(int) variant];
        }

        long rem10 = n % 10;
        switch ((int) rem10) {
            case 1:
                variant = 0;
                break;
            case 2:
            case 3:
            case 4:
                variant = 1;
                break;
            default:
                variant = 2;
        }

        return titles[(int) variant];
    }

}
