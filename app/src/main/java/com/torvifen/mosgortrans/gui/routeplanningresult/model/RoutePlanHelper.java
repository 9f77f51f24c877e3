/*
 * Derives display values from a RoutePlan: its duration in whole days, hours, minutes or seconds,
 * the list of transport icons for its parts, and the icon for a single transport type.
 * getTransportIcons and RoutePartHelper.calculateIcon both go through transportTypeToIcon, whose
 * toDraw flag only changes the metro icon. A private toString renders a plan and its parts as
 * multi-line labelled text.
 */
package com.torvifen.mosgortrans.gui.routeplanningresult.model;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.StationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Deprecated
public class RoutePlanHelper {

    public static long getTimeDays(RoutePlan routePlan) {
        // Each time helper truncates time() to an int and converts with truncation, so 90061
        // seconds gives 1 day, 25 hours or 1501 minutes; these are totals, not the parts of a
        // clock reading.
        long totalSeconds = routePlan.time().intValue();
        return TimeUnit.SECONDS.toDays(totalSeconds);
    }

    public static long getTimeHours(RoutePlan routePlan) {
        long totalSeconds = routePlan.time().intValue();
        return TimeUnit.SECONDS.toHours(totalSeconds);
    }

    public static long getTimeMinutes(RoutePlan routePlan) {
        long totalSeconds = routePlan.time().intValue();
        return TimeUnit.SECONDS.toMinutes(totalSeconds);
    }

    public static long getTimeSeconds(RoutePlan routePlan) {
        long totalSeconds = routePlan.time().intValue();
        // Converting seconds to seconds returns the total unchanged.
        return TimeUnit.SECONDS.toSeconds(totalSeconds);
    }

    public static List<Integer> getTransportIcons(RoutePlan routePlan) {
        List<Integer> transportIcons = new ArrayList<>();

        List<RoutePart> parts = routePlan.parts();
        // Walking parts are skipped, so walk, bus, walk, metro yields [bus_icon, metro_icon].
        for (Integer i = 0; i < parts.size(); i++) {
            int transportType = parts.get(i).transport().transport_type();
            // type 0 is walking
            if (transportType != 0) {
                transportIcons.add(transportTypeToIcon(parts.get(i).transport(), false));
            }
        }
        // If every part is walking, the first part's icon, the walking icon, is added so a
        // walk-only plan still gets one icon; a plan with no parts returns an empty list.
        if (transportIcons.size() == 0 && parts.size() > 0) {
            transportIcons.add(transportTypeToIcon(parts.get(0).transport(), false));
        }

        return transportIcons;
    }

    public static int transportTypeToIcon(Route transport, boolean toDraw) {
        int result = R.drawable.walking_icon;
        // The type codes are single-bit values; a code not listed, such as 3, keeps the walking
        // icon, as does 0.
        switch (transport.transport_type()) {
            case 0:
                break;
            case 1:
                result = R.drawable.bus_icon;
                break;
            case 2:
                result = R.drawable.trol_icon;
                break;
            case 4:
                result = R.drawable.tram_icon;
                break;
            case 8:
                result = toDraw ? R.drawable.metro_icon_white : R.drawable.metro_icon;
                break;
            case 16:
                result = R.drawable.taxi_icon;
                break;
            case 32:
                result = R.drawable.aeroexpress_icon;
                break;
            case 64:
                result = R.drawable.suburbantrain;
                break;
            case 128:
                result = R.drawable.bike_icon;
                break;
        }
        return result;
    }

    private static String toString(RoutePlan rp) {
        StringBuilder s = new StringBuilder();
        s.append("Время: ").append(rp.time()).append(" сек.\n");
        // Price is printed with no decimals; times are given in seconds, and walking and part
        // distances in metres.
        s.append("Цена: ").append(String.format("%.0f", rp.price())).append(" р.\n");
        s.append("Пересадки: ").append(rp.transfer_count()).append("\n");
        s.append("Пешком: ").append(rp.walk_length()).append(" м\n");
        s.append("Участки:\n");
        List<RoutePart> parts = rp.parts();
        if (parts != null && parts.size() > 0) {
            for (RoutePart rpItem : parts) {
                Route t = rpItem.transport();
                s.append("**************************************************\n");
                s.append("Тип ТС: ").append(t.transport_type()).append("\n");
                s.append("Название ТС: ").append(t.name()).append("\n");
                s.append("Расстояние: ").append(rpItem.distance()).append(" м\n");
                s.append("Описание: ").append(rpItem.routepart_desc()).append("\n");
                s.append("Время: ").append(rpItem.time()).append(" сек.\n");
                s.append("Остановки: ");
                List<StationInfo> stations = rpItem.stops();
                if (stations != null && stations.size() > 0) {
                    for (StationInfo st : stations) {
                        // Every stop name, the last one included, is followed by a comma and a
                        // space.
                        s.append(st.name()).append(", ");
                    }
                }
                s.append("\n");
            }
        }
        return s.toString();
    }
}
