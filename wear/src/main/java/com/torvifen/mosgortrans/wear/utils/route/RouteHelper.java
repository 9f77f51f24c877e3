/*
 * Maps a route's transport type to drawable resource ids in three styles: round active icons,
 * route-part map icons and white icons. The Route overloads turn the raw transport_type into a
 * TransportTypes value with findByValue and then switch on it. Each switch starts from a bus
 * drawable, so any case that only breaks falls back to bus. The methods share no state.
 */
package com.torvifen.mosgortrans.wear.utils.route;

import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.wear.R;

public class RouteHelper {
    public static int getRouteTransportIcon(Route route) {
        // Delegating to the enum overload keeps a Route and its TransportTypes value on the same
        // round icon.
        TransportTypes type = TransportTypes.findByValue(route.transport_type());
        return getRouteTransportIcon(type);
    }

    public static int getRoutePartTransportIcon(Route route) {
        // BIKE, BUS, TAXI and any unlisted value keep this bus default, because their cases only
        // break.
        int res = R.drawable.map_routepart_bus;
        TransportTypes type = TransportTypes.findByValue(route.transport_type());
        switch (type) {
            case BIKE:
                break;
            case BUS:
                break;
            case AEROEXPRESS:
                res = R.drawable.map_routepart_aeroexpress;
                break;
            case TROLLEY:
                res = R.drawable.map_routepart_trol;
                break;
            case METRO:
                res = R.drawable.map_routepart_metro;
                break;
            case TRAM:
                res = R.drawable.map_routepart_tram;
                break;
            case TAXI:
                break;
            // Suburban trains take the general suburbantrain drawable, not a map_routepart one.
            case SUBURBANTRAIN:
                res = R.drawable.suburbantrain;
                break;
            default:
                break;
        }
        return res;
    }

    public static int getWhiteRouteTransportIcon(Route route) {
        // BUS, BIKE and unlisted values keep the white bus default; for example, TRAM returns
        // tram_icon_white.
        int res = R.drawable.bus_icon_white;
        TransportTypes type = TransportTypes.findByValue(route.transport_type());
        switch (type) {
            case BUS:
                break;
            case AEROEXPRESS:
                res = R.drawable.aeroexpress_icon_white;
                break;
            case TROLLEY:
                res = R.drawable.troll_icon_white;
                break;
            case METRO:
                res = R.drawable.metro_icon_white;
                break;
            case TRAM:
                res = R.drawable.tram_icon_white;
                break;
            case TAXI:
                res = R.drawable.taxi_icon_white;
                break;
            case SUBURBANTRAIN:
                res = R.drawable.suburban_train_icon_white;
                break;
            case BIKE:
                // TODO: add icon
                break;
            default:
                break;
        }
        return res;
    }

    public static int getRouteTransportIcon(TransportTypes type) {
        // Unlike the other methods, this one maps UNKNOWN to the walking icon, while any value
        // outside the listed cases keeps the bus default; a null type makes the switch throw
        // NullPointerException.
        int res = R.drawable.b_u_s_round_active;
        switch (type) {
            case BIKE:
                res = R.drawable.bike_round_active;
                break;
            case BUS:
                break;
            case AEROEXPRESS:
                res = R.drawable.aeroexpress_round_active;
                break;
            case TROLLEY:
                res = R.drawable.trol_round_active;
                break;
            case METRO:
                res = R.drawable.metro_round_active;
                break;
            case TRAM:
                res = R.drawable.tram_round_active;
                break;
            case TAXI:
                res = R.drawable.taxi_round_active;
                break;
            case SUBURBANTRAIN:
                res = R.drawable.train_round_active;
                break;
            case UNKNOWN:
                res = R.drawable.walk_round_active;
                break;
            default:
                break;
        }
        return res;
    }
}
