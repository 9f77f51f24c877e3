/*
 * String helpers for the watch UI. Resource lookups give day names, transport type titles and noun
 * forms that agree with a number. Text helpers highlight a search match, extract building numbers,
 * format distances and fill format strings. The Context parameters are used only to read string
 * resources.
 */
package com.torvifen.mosgortrans.wear.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.Patterns;

import com.torvifen.mosgortrans.data.model.DaysOfWeek;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.wear.R;

import java.util.Locale;

public class StringUtils {
    /**
     * Returns the key unchanged and does no lookup.
     */
    public static String tr(String resourceKey) {
        return resourceKey;
    }

    public static String currentUILanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    public static String getDayOfWeekName(DaysOfWeek daysOfWeek, Context context) {
        int id = 0;
        if (daysOfWeek == DaysOfWeek.MON) {
            id = R.string.monday;
        } else if (daysOfWeek == DaysOfWeek.TUE) {
            id = R.string.tuesday;
        } else if (daysOfWeek == DaysOfWeek.WED) {
            id = R.string.wednesday;
        } else if (daysOfWeek == DaysOfWeek.THU) {
            id = R.string.thursday;
        } else if (daysOfWeek == DaysOfWeek.FRI) {
            id = R.string.friday;
        } else if (daysOfWeek == DaysOfWeek.SAT) {
            id = R.string.saturday;
        } else if (daysOfWeek == DaysOfWeek.SUN) {
            id = R.string.sunday;
        } else {
            // Null or any other value falls back to Sunday.
            id = R.string.sunday;
        }

        return context.getString(id);
    }

    /**
     * Returns three forms in the order UnitUtils.chooseTemplate reads them: the form for 1, the
     * form for 2 to 4, and the form for 0 and 5 and above.
     */
    public static String[] getStopStringsCase(Context context) {
        String[] num = new String[3];
        num[0] = context.getResources().getString(R.string.text_1_station);
        num[1] = context.getResources().getString(R.string.text_2_station);
        num[2] = context.getResources().getString(R.string.text_5_station);
        return num;
    }

    /**
     * Same three-form order as getStopStringsCase, for metro stations.
     */
    public static String[] getStationStringsCase(Context context) {
        String[] num = new String[3];
        num[0] = context.getResources().getString(R.string.text_1_metro_station);
        num[1] = context.getResources().getString(R.string.text_2_metro_station);
        num[2] = context.getResources().getString(R.string.text_5_metro_station);
        return num;
    }

    public static String getTransportTypeTitle(Context context, TransportTypes type) {
        // A null type returns this empty string. A type without its own case falls back to the bus
        // title.
        String typeName = "";

        if (type != null) {
            switch (type) {
                case BUS:
                    typeName = context.getString(R.string.transport_type_bus);
                    break;
                case TRAM:
                    typeName = context.getString(R.string.transport_type_tram);
                    break;
                case TROLLEY:
                    typeName = context.getString(R.string.transport_type_trolley);
                    break;
                case METRO:
                    typeName = context.getString(R.string.transport_type_metro);
                    break;
                case SUBURBANTRAIN:
                    typeName = context.getString(R.string.transport_type_suburban_train);
                    break;
                case AEROEXPRESS:
                    typeName = context.getString(R.string.transport_type_aeroexpress);
                    break;
                case TAXI:
                    typeName = context.getString(R.string.transport_type_taxi);
                    break;
                default:
                    typeName = context.getString(R.string.transport_type_bus);
                    break;
            }
        }

        return typeName;
    }

    public static boolean isEmailValid(CharSequence email) {
        // The whole sequence has to match the platform email pattern, not just part of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String toBold(String src, String toBold) {
        String ret;
        // The first match is found without regard to case, and the original casing of src is kept
        // inside the tags. For example, src "Tverskaya" with toBold "ver" gives
        // "T<b>ver</b>skaya".
        int pos = src.toLowerCase().indexOf(toBold.toLowerCase());

        // An empty toBold would be found at position 0, so it is excluded here and src is returned
        // unchanged.
        if (pos != -1 && !toBold.isEmpty()) {
            ret = new StringBuilder()
                    .append(src.substring(0, pos))
                    .append("<b>")
                    .append(src.substring(pos, toBold.length() + pos))
                    .append("</b>")
                    .append(src.substring(toBold.length() + pos))
                    .toString();
        } else {
            ret = src;
        }
        return ret;
    }

    public static String getBuildingNumber(String srcStreetName, String streetName) {
        String ret = "";

        // Removes the first case-insensitive occurrence of streetName, then strips whitespace,
        // dots and commas. For example, "Lenina ul., d. 5" with "Lenina ul" leaves "., d. 5",
        // which becomes "d5".
        int pos = srcStreetName.toLowerCase().indexOf(streetName.toLowerCase());
        if (pos > 0) {
            ret = ret + srcStreetName.substring(0, pos);
        }

        // If streetName is absent, the whole source is kept. If it is present, the text before and
        // after it is joined; the pos > 0 check above skips the empty prefix when the match is at
        // 0.
        ret = pos == -1 ? srcStreetName : ret + srcStreetName.substring(streetName.length() + pos);

        ret = ret.replaceAll("\\s+", "");
        ret = ret.replaceAll("\\.+", "");
        ret = ret.replaceAll(",+", "");

        return ret;
    }

    public static String formatDistance(Context context, double distance) {
        String strDistance;
        // Values from 1000 up pass kilometers as a double, so 1500 passes 1.5 to the km string.
        // Smaller values pass whole meters, truncated, so 999.9 passes 999 to the meters string.
        if (distance >= 1000) {
            double i = distance / 1000;
            strDistance = context.getResources().getString(R.string.distance_km, i);
        } else {
            int i = (int) distance;
            strDistance = context.getResources().getString(R.string.distance_m, i);
        }
        return strDistance;
    }

    public static String formatToDecimal(String layout, int number) {
        // Numbers are formatted in the default locale.
        return String.format(layout, number);
    }

    public static String formatToDecimal(Context context, @StringRes int textId, int number) {
        String layout = context.getResources().getString(textId);
        return formatToDecimal(layout, number);
    }

    public static String formatToDecimal(Context context, @StringRes int textId, int number, int count) {
        String layout = context.getResources().getString(textId);
        // number fills the layout's first placeholder and count fills the second.
        return String.format(layout, number, count);
    }

    public static String formatToString(String layout, String text) {
        return String.format(layout, text);
    }

    public static String formatToString(Context context, @StringRes int textId, String text) {
        String layout = context.getResources().getString(textId);
        return formatToString(layout, text);
    }
}
