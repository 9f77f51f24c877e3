/*
 * Pairs a station model with a route model in one mutable holder. The constructor and setters
 * store whatever they get, with no checks, so either part may be null.
 */
package com.torvifen.mosgortrans.data.wearable.model;

public class WearableComplexModel {

    private WearableStationModel station;
    private WearableRouteModel route;

    public WearableComplexModel(WearableStationModel station, WearableRouteModel route) {
        this.station = station;
        this.route = route;
    }

    public WearableStationModel getStation() {
        return station;
    }

    public void setStation(WearableStationModel station) {
        this.station = station;
    }

    public WearableRouteModel getRoute() {
        return route;
    }

    public void setRoute(WearableRouteModel route) {
        this.route = route;
    }
}
