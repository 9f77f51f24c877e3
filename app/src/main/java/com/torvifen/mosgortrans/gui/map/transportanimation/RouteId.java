/*
 * Value key pairing a route id with a direction, used to share loaded route points between
 * vehicles.
 */
package com.torvifen.mosgortrans.gui.map.transportanimation;

public class RouteId {
    private final int routeId;
    private final int routeDir;

    public RouteId(int aRouteId, int aRouteDir) {
        routeId = aRouteId;
        routeDir = aRouteDir;
    }

    /**
     * Equal keys get equal hashes; swapped pairs such as (1,2) and (2,1) share a bucket but equals
     * still separates them.
     */
    public int hashCode() {
        return routeId + routeDir;
    }

    public boolean equals(Object obj) {

        if (obj instanceof RouteId) {
            RouteId x = (RouteId) obj;
            return (x.routeDir == routeDir) && (x.routeId == routeId);
        } else return false;

    }
}// класс идентификатора маршрута
