/*
 * Derives display values from a RoutePlan: its total time in several units, a list of transport
 * icons for its parts, and a plain-text dump of the plan. transportTypeToIcon is the shared
 * mapping from raw transport_type codes to drawables, and RoutePartHelper.calculateIcon also uses
 * it. The methods keep no state.
 */
package com.torvifen.mosgortrans.wear.utils.route;

import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.StationInfo;
import com.torvifen.mosgortrans.wear.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Deprecated
public class RoutePlanHelper {

    public static long getTimeDays(RoutePlan plan) {
        // Each time getter converts the whole total, not a remainder: for 3700 seconds, days give
        // 0, hours 1, minutes 61 and seconds 3700. intValue drops any fractional part first.
        return TimeUnit.SECONDS.toDays(plan.time().intValue());
    }

    public static long getTimeHours(RoutePlan plan) {
        return TimeUnit.SECONDS.toHours(plan.time().intValue());
    }

    public static long getTimeMinutes(RoutePlan plan){
        return TimeUnit.SECONDS.toMinutes(plan.time().intValue());
    }

    public static long getTimeSeconds(RoutePlan plan){
        return TimeUnit.SECONDS.toSeconds(plan.time().intValue());
    }

    public static List<Integer> getTransportIcons(RoutePlan plan) {
        List<Integer> transportIcons = new ArrayList<>();

        // Parts of type 0 are skipped, so for types 0, 1, 0, 8 the list is the bus icon followed
        // by the metro round icon.
        for (RoutePart part : plan.parts()) {
            int transportType = part.transport().transport_type();
            if (transportType == 0) {
                continue;
            }

            transportIcons.add(transportTypeToIcon(part.transport(), false));
        }

        // When every part was skipped, the first part's icon is added, so a plan with parts never
        // yields an empty list; a type 0 part falls to the default walking icon.
        if (transportIcons.size() == 0 && plan.parts().size() > 0) {
            int icon = transportTypeToIcon(plan.parts().get(0).transport(), false);
            transportIcons.add(icon);
        }

        return transportIcons;
    }

    public static int transportTypeToIcon(Route transport, boolean isNeedWhiteIcon) {
        int res;

        // The codes are single bits: 1 bus, 2 trolley, 4 tram, 8 metro, 16 taxi, 32 aeroexpress,
        // 64 train, 128 bike. Any other value, including 0 or a sum such as 3, gets the walking
        // icon even though default is listed first.
        switch (transport.transport_type()) {
            default:
                res = R.drawable.walk_round_active;
                break;

            case 1:
                res = R.drawable.b_u_s_round_active;
                break;

            case 2:
                res = R.drawable.trol_round_active;
                break;

            case 4:
                res = R.drawable.tram_round_active;
                break;

            case 8:
                // Only metro has a white variant; every other type ignores isNeedWhiteIcon.
                if(isNeedWhiteIcon){
                    res = R.drawable.metro_icon_white;
                } else {
                    res = R.drawable.metro_round_active;
                }
                break;

            case 16:
                res = R.drawable.taxi_round_active;
                break;

            case 32:
                res = R.drawable.aeroexpress_round_active;
                break;

            case 64:
                res = R.drawable.train_round_active;
                break;

            case 128:
                res = R.drawable.bike_round_active;
                break;
        }

        return res;
    }

    private static String toString(RoutePlan plan) {
        StringBuilder res = new StringBuilder();

        // The price is formatted with no decimals in the default locale, so 49.6 becomes 50.
        res.append("Время: ").append(plan.time()).append(" сек.\n")
                .append("Цена: ").append(String.format("%.0f", plan.price())).append(" р.\n")
                .append("Пересадки: ").append(plan.transfer_count()).append("\n")
                .append("Пешком: ").append(plan.walk_length()).append(" м\n")
                .append("Участки:").append("\n");

        List<RoutePart> parts = plan.parts();
        // A null or empty parts list leaves only the header.
        if (parts != null && parts.size() > 0) {
            for (RoutePart part : parts) {
                Route transport = part.transport();

                res.append("**************************************************\n")
                        .append("Тип ТС: ").append(transport.transport_type()).append("\n")
                        .append("Название ТС: ").append(transport.name()).append("\n")
                        .append("Расстояние: ").append(part.distance()).append(" м\n")
                        .append("Описание: ").append(part.routepart_desc()).append("\n")
                        .append("Время: ").append(part.time()).append(" сек.\n")
                        .append("Остановки: ");
                List<StationInfo> points = part.stops();

                if (points != null && points.size() > 0) {
                    for (StationInfo point : points) {
                        // Each stop name is followed by ", ", including the last one.
                        res.append(point.name()).append(", ");
                    }
                }

                res.append("\n");
            }
        }

        return res.toString();
    }

}
