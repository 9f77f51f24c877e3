/*
 * Maps a route or a transport type to a drawable resource ID in one of three icon sets: standard,
 * white, and map route-part. The Route overloads turn route.transport_type() into a TransportTypes
 * value with findByValue and then switch on it. Each switch starts from a bus drawable and only
 * overwrites it for the cases it lists, so BUS and any unlisted type get the bus icon. If
 * findByValue returns null, switching on it throws a NullPointerException.
 */
package com.torvifen.mosgortrans.gui.framework.model;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.TransportTypes;

public class RouteHelper {

    /**
     * Delegates to the TransportTypes overload so the standard icon set is defined in one place.
     */
    public static int getRouteTransportIcon(final Route route) {
        TransportTypes transportType = TransportTypes.findByValue(route.transport_type());
        return getRouteTransportIcon(transportType);
    }

    /**
     * Has no TAXI case, so a taxi route gets the bus route-part drawable. Suburban trains reuse
     * the standard suburbantrain drawable instead of a routepart one.
     */
    public static int getRoutePartTransportIcon(final Route route) {
        int resourceID = R.drawable.map_routepart_bus;
        TransportTypes transportType = TransportTypes.findByValue(route.transport_type());

        switch (transportType) {
            case METRO:
                resourceID = R.drawable.map_routepart_metro;
                break;
            case TRAM:
                resourceID = R.drawable.map_routepart_tram;
                break;
            case TROLLEY:
                resourceID = R.drawable.map_routepart_trol;
                break;
            case SUBURBANTRAIN:
                resourceID = R.drawable.suburbantrain;
                break;
            case AEROEXPRESS:
                resourceID = R.drawable.map_routepart_aeroexpress;
                break;
            default:
                break;
        }

        return resourceID;
    }

    /**
     * Unlike the route-part set, this set has its own taxi icon.
     */
    public static int getWhiteRouteTransportIcon(Route route) {
        int resourceID = R.drawable.bus_icon_white;
        TransportTypes transportType = TransportTypes.findByValue(route.transport_type());

        switch (transportType) {
            case METRO:
                resourceID = R.drawable.metro_icon_white;
                break;
            case TRAM:
                resourceID = R.drawable.tram_icon_white;
                break;
            case TROLLEY:
                resourceID = R.drawable.troll_icon_white;
                break;
            case SUBURBANTRAIN:
                resourceID = R.drawable.suburban_train_icon_white;
                break;
            case AEROEXPRESS:
                resourceID = R.drawable.aeroexpress_icon_white;
                break;
            case TAXI:
                resourceID = R.drawable.taxi_icon_white;
                break;
            default:
                break;
        }

        return resourceID;
    }

    /**
     * For example, TRAM gives tram_icon, while BUS falls through to the default and keeps
     * bus_icon.
     */
    public static int getRouteTransportIcon(TransportTypes transportType) {
        int resourceID = R.drawable.bus_icon;

        switch (transportType) {
            case METRO:
                resourceID = R.drawable.metro_icon;
                break;
            case TRAM:
                resourceID = R.drawable.tram_icon;
                break;
            case TROLLEY:
                resourceID = R.drawable.troll_icon;
                break;
            case SUBURBANTRAIN:
                resourceID = R.drawable.suburbantrain;
                break;
            case AEROEXPRESS:
                resourceID = R.drawable.aeroexpress_icon;
                break;
            case TAXI:
                resourceID = R.drawable.taxi_icon;
                break;
            default:
                break;
        }

        return resourceID;
    }
}
