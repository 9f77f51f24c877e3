/*
 * Builds map markers from the stops of a route part and looks up metro line colors and names. The
 * three point getters read part.stops() and return null when there are fewer than two stops. Each
 * marker gets a stop name and the icon from calculateIcon, which asks
 * RoutePlanHelper.transportTypeToIcon for the white variant. The metro lookups compare the line
 * code against fixed codes and resolve the matching resource through the given Context, falling
 * back to a default when nothing matches.
 */
package com.torvifen.mosgortrans.wear.utils.route;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.StationInfo;
import com.torvifen.mosgortrans.wear.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RoutePartHelper {

    public enum LineType {
        SOLID, DOTTED
    }

    public static RoutePoint getFirstPoint(RoutePart part, boolean isDrawWalkMarkers) {
        RoutePoint res;
        Route transport = part.transport();
        List<StationInfo> points = part.stops();

        // A part needs at least two stops to have a start and an end, so a null or single-stop
        // list yields no marker.
        if ((points == null) || points.size() <= 1) {
            res = null;
        } else {
            int count = points.size();
            int last_index = count - 1;

            // The marker takes the first stop's name; for stops A, B, C this is A.
            res = new RoutePoint(calculateIcon(transport), points.get(0).name());
        }

        return res;
    }

    public static RoutePoint getSecondPoint(RoutePart part, boolean isDrawWalkMarkers) {
        Route transport = part.transport();
        List<StationInfo> points = part.stops();

        if ((points == null) || points.size() <= 1) {
            return null;
        }

        int count = points.size();
        int last_index = count - 1;

        // The loop only acts at the last index, so the result is the last stop when
        // isDrawWalkMarkers is true and null otherwise; for stops A, B, C, i=2 matches and C is
        // returned.
        for (int i = 1; i < count; i++) {
            if (i == last_index) {
                if (isDrawWalkMarkers) {
                    return new RoutePoint(
                            calculateIcon(transport), points.get(i).name());
                }

                break;
            }
        }

        return null;
    }

    public static List<RoutePoint> getWaypoints(RoutePart part, boolean isDrawWalkMarkers) {
        Route transport = part.transport();
        List<StationInfo> points = part.stops();

        if ((points == null) || points.size() <= 1) {
            return null;
        }

        int count = points.size();
        int last_index = count - 1;

        // The first pass with i=1 returns at once unless index 1 is the last, so the list holds
        // only the stop at index 1: stops A, B, C, D give [B], while two stops A, B give null.
        for (int i = 1; i < count; i++) {
            if (i != last_index) {
                List<RoutePoint> res = new ArrayList<>();
                res.add(new RoutePoint(calculateIcon(transport), points.get(i).name()));

                return res;
            }
        }

        return null;
    }

    public static int calculateIcon(Route transport) {
        // Passing true selects the white icon, which changes only the metro case in
        // transportTypeToIcon.
        return RoutePlanHelper.transportTypeToIcon(transport, true);
    }

    public static int getMetroColor(String line, Context context){
        int linecolor;

        // Matching ignores case, so "08a" matches "08A". line must be non-null because the method
        // is called on it, and codes without a leading zero such as "1" fall to the final branch.
        if (line.equalsIgnoreCase("01")) {
            linecolor = ContextCompat.getColor(context, R.color.metro_1);
        } else if (line.equalsIgnoreCase("02")) {
            linecolor = ContextCompat.getColor(context, R.color.metro_2);
        } else if (line.equalsIgnoreCase("03")) {
            linecolor = ContextCompat.getColor(context, R.color.metro_3);
        } else if (line.equalsIgnoreCase("04")) {
            linecolor = ContextCompat.getColor(context, R.color.metro_4);
        } else if (line.equalsIgnoreCase("05")) {
            linecolor = ContextCompat.getColor(context, R.color.metro_5);
        } else if (line.equalsIgnoreCase("06")) {
            linecolor = ContextCompat.getColor(context, R.color.metro_6);
        } else if (line.equalsIgnoreCase("07")) {
            linecolor = ContextCompat.getColor(context, R.color.metro_7);
        } else if (line.equalsIgnoreCase("08")) {
            linecolor = ContextCompat.getColor(context, R.color.metro_8);
        } else if (line.equalsIgnoreCase("08A")) {
            linecolor = ContextCompat.getColor(context, R.color.metro_8a);
        } else if (line.equalsIgnoreCase("09")) {
            linecolor = ContextCompat.getColor(context, R.color.metro_9);
        } else if (line.equalsIgnoreCase("10")) {
            linecolor = ContextCompat.getColor(context, R.color.metro_10);
        } else if (line.equalsIgnoreCase("11")) {
            linecolor = ContextCompat.getColor(context, R.color.metro_11);
        } else if (line.equalsIgnoreCase("12")) {
            linecolor = ContextCompat.getColor(context, R.color.metro_12);
        } else if (line.equalsIgnoreCase("13")) {
            linecolor = ContextCompat.getColor(context, R.color.metro_13);
        } else if (line.equalsIgnoreCase("17")) {
            linecolor = ContextCompat.getColor(context, R.color.metro_17);
        } else {
            linecolor = ContextCompat.getColor(context, R.color.metro_1);
        }
        return linecolor;
    }

    public static String getMetroName(String line, Context context){
        String lineName;
        // Uses the same codes as getMetroColor, so a code added to one lookup also has to be added
        // to the other for that line to get both a color and a name.
        if (line.equalsIgnoreCase("01")){
            lineName = context.getString(R.string.metro_1_name);
        } else if (line.equalsIgnoreCase("02")) {
            lineName = context.getString(R.string.metro_2_name);
        } else if (line.equalsIgnoreCase("03")) {
            lineName = context.getString(R.string.metro_3_name);
        } else if (line.equalsIgnoreCase("04")) {
            lineName = context.getString(R.string.metro_4_name);
        } else if (line.equalsIgnoreCase("05")) {
            lineName = context.getString(R.string.metro_5_name);
        } else if (line.equalsIgnoreCase("06")) {
            lineName = context.getString(R.string.metro_6_name);
        } else if (line.equalsIgnoreCase("07")) {
            lineName = context.getString(R.string.metro_7_name);
        } else if (line.equalsIgnoreCase("08")) {
            lineName = context.getString(R.string.metro_8_name);
        } else if (line.equalsIgnoreCase("08A")) {
            lineName = context.getString(R.string.metro_8a_name);
        } else if (line.equalsIgnoreCase("09")) {
            lineName = context.getString(R.string.metro_9_name);
        } else if (line.equalsIgnoreCase("10")) {
            lineName = context.getString(R.string.metro_10_name);
        } else if (line.equalsIgnoreCase("11")) {
            lineName = context.getString(R.string.metro_11_name);
        } else if (line.equalsIgnoreCase("12")) {
            lineName = context.getString(R.string.metro_12_name);
        } else if (line.equalsIgnoreCase("13")) {
            lineName = context.getString(R.string.metro_13_name);
        } else if (line.equalsIgnoreCase("17")) {
            lineName = context.getString(R.string.metro_14_name);
        } else {
            // Unknown codes get the generic metro string instead of a line name.
            lineName = context.getString(R.string.metro);
        }
        return lineName;
    }
}
