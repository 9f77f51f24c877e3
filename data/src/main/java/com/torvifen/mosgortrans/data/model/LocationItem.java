/*
 * A mutable holder for one of four kinds of location. No field has an initializer, so each one is
 * null until set rather than Optional.absent().
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

public class LocationItem {
    public Optional<Station> station;

    public Optional<Route> route;

    public Optional<POI> poi;

    public Optional<Entity> entity;
}
