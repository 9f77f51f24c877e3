/*
 * Builds user-facing text from resources and input strings: localized day and transport names,
 * word forms for counts, highlighted matches, cleaned building numbers and distances. Methods
 * taking a Context read strings from its resources, so their text follows the device language.
 */
package com.torvifen.mosgortrans.util;

import android.content.Context;
import android.util.Patterns;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.DaysOfWeek;
import com.torvifen.mosgortrans.data.model.TransportTypes;

import java.util.Locale;

public class StringUtils {

    /**
     * Returns only the language code of the default locale, such as "ru" or "en", without the
     * country.
     */
    public static String currentUILanguage() {
        final String language = Locale.getDefault().getLanguage();
        return language;
    }

    public static String tr(String str) {
        return str;
    }

    /**
     * Any value not matched, including null, falls through to the Sunday string.
     */
    public static String getDayOfWeekName(DaysOfWeek d, Context ctx) {

        int str_id;
        if (d == DaysOfWeek.MON)
            str_id = R.string.monday;
        else if (d == DaysOfWeek.TUE)
            str_id = R.string.tuesday;
        else if (d == DaysOfWeek.WED)
            str_id = R.string.wednesday;
        else if (d == DaysOfWeek.THU)
            str_id = R.string.thursday;
        else if (d == DaysOfWeek.FRI)
            str_id = R.string.friday;
        else if (d == DaysOfWeek.SAT)
            str_id = R.string.saturday;
        else if (d == DaysOfWeek.SUN)
            str_id = R.string.sunday;
        else
            str_id = R.string.sunday;

        return ctx.getString(str_id);
    }

    /**
     * Three word forms whose resources are named for counts 1, 2 and 5. They follow the slot order
     * UnitUtils.chooseTemplate indexes: 0 for counts ending in 1, 1 for endings 2 to 4, and 2 for
     * the rest and for 11 to 19.
     */
    public static String[] getStopStringsCase(Context context)
    {
        final String[] result = new String[] {
                context.getResources().getString(R.string.text_1_station),
                context.getResources().getString(R.string.text_2_station),
                context.getResources().getString(R.string.text_5_station)
        };
        return result;
    }

    public static String[] getStationStringsCase(Context context)
    {
        final String[] result = new String[] {
                context.getResources().getString(R.string.text_1_metro_station),
                context.getResources().getString(R.string.text_2_metro_station),
                context.getResources().getString(R.string.text_5_metro_station)
        };
        return result;
    }

    public static String getTransportTypeTitle(Context context, TransportTypes transportType) {
        String result = "";
        // A null type gives an empty string, while bus and any type without its own case get the
        // bus title.
        if (transportType != null) {
            switch (transportType) {
                case TAXI:
                    result = context.getString(R.string.transport_type_taxi);
                    break;
                case TROLLEY:
                    result = context.getString(R.string.transport_type_trolley);
                    break;
                case TRAM:
                    result = context.getString(R.string.transport_type_tram);
                    break;
                case METRO:
                    result = context.getString(R.string.transport_type_metro);
                    break;
                case AEROEXPRESS:
                    result = context.getString(R.string.transport_type_aeroexpress);
                    break;
                case SUBURBANTRAIN:
                    result = context.getString(R.string.transport_type_suburban_train);
                    break;
                default:
                    result = context.getString(R.string.transport_type_bus);
                    break;
            }
        }
        return result;
    }

    public static boolean isEmailValid(CharSequence email) {
        // matches() requires the whole sequence to be an address, not just to contain one.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Wraps the first case-insensitive match of part in <b> tags and keeps the original casing, so
     * ("Station", "TAT") gives "S<b>tat</b>ion".
     */
    public static String toBold(String string, String part)
    {
        String result = string;
        int start = string.toLowerCase().indexOf(part.toLowerCase());
        // The isEmpty check is needed because indexOf of an empty string returns 0, which would
        // insert empty tags at the start.
        if (start != -1 && !part.isEmpty()) {
            result = string.substring(0, start) + "<b>" + string.substring(start, part.length() + start) + "</b>" + string.substring(part.length() + start);
        }
        return result;
    }

    /**
     * Removes the first case-insensitive occurrence of part, or nothing if it is absent, then
     * strips all whitespace, dots and commas. For example, ("Block A, 12", "block a") leaves ",
     * 12", which becomes "12".
     */
    public static String getBuildingNumber(String string, String part) {
        String result = "";
        int start = string.toLowerCase().indexOf(part.toLowerCase());
        if (start > 0)
            result = result + string.substring(0, start);
        result = start == -1 ? string : result + string.substring(part.length() + start);
        result = result.replaceAll("\\s+", "");
        result = result.replaceAll("\\.+", "");
        result = result.replaceAll(",+", "");
        return result;
    }

    public static String formatDistance(Context context, double distance) {
        // From 1000 meters up, the km string gets distance / 1000 as a double, so 1500 passes 1.5.
        // Below that, meters are cast to int, which truncates 999.9 to 999.
        if (distance >= 1000.0) {
            return context.getResources().getString(R.string.distance_km, distance / 1000.0);
        } else {
            return context.getResources().getString(R.string.distance_m, (int)distance);
        }
    }
}
