/*
 * Turns the stops of a single RoutePart into RoutePoint markers that carry a transport icon and a
 * stop name, and maps metro line codes to a line colour and a line name. The point methods all
 * read p.transport() and p.stops() and return null when there are fewer than two stops; each icon
 * comes from calculateIcon, which defers to RoutePlanHelper. The metro methods compare the code
 * case-insensitively against a fixed set of codes and fall back to a default resource for anything
 * else.
 */
package com.torvifen.mosgortrans.gui.routeplanningresult.model;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.StationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method is static; the class holds no state.
 */
@Deprecated
public class RoutePartHelper {
    public static RoutePoint getFirstPoint(RoutePart p, boolean isGmangParterShow) {
        Route transport = p.transport();
        List<StationInfo> stopsOnRoute = p.stops();
        if (stopsOnRoute != null && stopsOnRoute.size() > 1) {
            int i = 0, size = stopsOnRoute.size(), last = size - 1;
            // The flag is not consulted; with two or more stops the result is the stop at index 0.
            return new RoutePoint(calculateIcon(transport), stopsOnRoute.get(i).name());
        }
        return null;
    }

    /**
     * Same preconditions as getFirstPoint: stops must be non-null with at least two entries.
     */
    public static RoutePoint getSecondPoint(RoutePart p, boolean isGmangParterShow) {
        Route transport = p.transport();
        List<StationInfo> stopsOnRoute = p.stops();
        if (stopsOnRoute != null && stopsOnRoute.size() > 1) {
            int i = 0, size = stopsOnRoute.size(), last = size - 1;
            // The loop only returns at the last index and only when isGmangParterShow is true, so
            // stops A, B, C with the flag set give C; with the flag false it falls through to
            // null.
            for (i = 1; i < size; i++) {
                if (i == last && isGmangParterShow) {
                    return new RoutePoint(calculateIcon(transport), stopsOnRoute.get(i).name());
                }
            }
        }
        return null;
    }

    public static List<RoutePoint> getWaypoints(RoutePart p, boolean isGmangParterShow) {
        Route transport = p.transport();
        List<StationInfo> stopsOnRoute = p.stops();
        if (stopsOnRoute != null && stopsOnRoute.size() > 1) {
            int i = 0, size = stopsOnRoute.size(), last = size - 1;
            // Returns on the first index that is not the last, so the list holds just the stop at
            // index 1: stops A, B, C, D give [B], while two stops A, B give null because index 1
            // is the last.
            for (i = 1; i < size; i++) {
                if (i != last) {
                    List<RoutePoint> list = new ArrayList<>();
                    list.add(new RoutePoint(calculateIcon(transport), stopsOnRoute.get(i).name()));
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Passes toDraw as true, so a metro part gets the white metro icon rather than the regular
     * one.
     */
    public static int calculateIcon(Route transport) {
        return RoutePlanHelper.transportTypeToIcon(transport, true);
    }

    /**
     * Matching is case-insensitive, so "08a" picks the 08A colour; an unknown code such as "15"
     * falls back to the metro_1 colour, and a null s throws because the comparison is called on
     * it.
     */
    public static int getMetroColor(String s, Context context) {
        int colorName;
        if (s.equalsIgnoreCase("01")) {
            colorName = ContextCompat.getColor(context, R.color.metro_1);
        } else if (s.equalsIgnoreCase("02")) {
            colorName = ContextCompat.getColor(context, R.color.metro_2);
        } else if (s.equalsIgnoreCase("03")) {
            colorName = ContextCompat.getColor(context, R.color.metro_3);
        } else if (s.equalsIgnoreCase("04")) {
            colorName = ContextCompat.getColor(context, R.color.metro_4);
        } else if (s.equalsIgnoreCase("05")) {
            colorName = ContextCompat.getColor(context, R.color.metro_5);
        } else if (s.equalsIgnoreCase("06")) {
            colorName = ContextCompat.getColor(context, R.color.metro_6);
        } else if (s.equalsIgnoreCase("07")) {
            colorName = ContextCompat.getColor(context, R.color.metro_7);
        } else if (s.equalsIgnoreCase("08")) {
            colorName = ContextCompat.getColor(context, R.color.metro_8);
        } else if (s.equalsIgnoreCase("08A")) {
            colorName = ContextCompat.getColor(context, R.color.metro_8a);
        } else if (s.equalsIgnoreCase("09")) {
            colorName = ContextCompat.getColor(context, R.color.metro_9);
        } else if (s.equalsIgnoreCase("10")) {
            colorName = ContextCompat.getColor(context, R.color.metro_10);
        } else if (s.equalsIgnoreCase("11")) {
            colorName = ContextCompat.getColor(context, R.color.metro_11);
        } else if (s.equalsIgnoreCase("12")) {
            colorName = ContextCompat.getColor(context, R.color.metro_12);
        } else if (s.equalsIgnoreCase("13")) {
            colorName = ContextCompat.getColor(context, R.color.metro_13);
        } else if (s.equalsIgnoreCase("14")) {
            colorName = ContextCompat.getColor(context, R.color.metro_14);
        } else if (s.equalsIgnoreCase("17")) {
            colorName = ContextCompat.getColor(context, R.color.metro_17);
        } else {
            colorName = ContextCompat.getColor(context, R.color.metro_1);
        }
        return colorName;
    }

    /**
     * Same code table as getMetroColor but returning a line name; codes outside the table,
     * including "14", give the generic metro string.
     */
    public static String getMetroName(String s, Context context) {
        String colorName;
        if (s.equalsIgnoreCase("01")) {
            colorName = context.getString(R.string.metro_1_name);
        } else if (s.equalsIgnoreCase("02")) {
            colorName = context.getString(R.string.metro_2_name);
        } else if (s.equalsIgnoreCase("03")) {
            colorName = context.getString(R.string.metro_3_name);
        } else if (s.equalsIgnoreCase("04")) {
            colorName = context.getString(R.string.metro_4_name);
        } else if (s.equalsIgnoreCase("05")) {
            colorName = context.getString(R.string.metro_5_name);
        } else if (s.equalsIgnoreCase("06")) {
            colorName = context.getString(R.string.metro_6_name);
        } else if (s.equalsIgnoreCase("07")) {
            colorName = context.getString(R.string.metro_7_name);
        } else if (s.equalsIgnoreCase("08")) {
            colorName = context.getString(R.string.metro_8_name);
        } else if (s.equalsIgnoreCase("08A")) {
            colorName = context.getString(R.string.metro_8a_name);
        } else if (s.equalsIgnoreCase("09")) {
            colorName = context.getString(R.string.metro_9_name);
        } else if (s.equalsIgnoreCase("10")) {
            colorName = context.getString(R.string.metro_10_name);
        } else if (s.equalsIgnoreCase("11")) {
            colorName = context.getString(R.string.metro_11_name);
        } else if (s.equalsIgnoreCase("12")) {
            colorName = context.getString(R.string.metro_12_name);
        } else if (s.equalsIgnoreCase("13")) {
            colorName = context.getString(R.string.metro_13_name);
        } else if (s.equalsIgnoreCase("17")) {
            colorName = context.getString(R.string.metro_14_name);
        } else {
            colorName = context.getString(R.string.metro);
        }
        return colorName;
    }

    public enum LineType {SOLID, DOTTED}
}
