/*
 * Immutable typed entity with an int id, a list of points and a JSON string. It also carries
 * optional address, buildingNumber, regionId, routes, districts and other extras much like Entity.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface EntityWithId {
    int id();

    String name();

    Optional<String> address();

    Optional<String> buildingNumber();

    List<Coords> points();

    EntityType type();

    String json();

    Optional<String> additional();

    Optional<Integer> dir_id();

    Optional<Integer> regionId();

    Optional<List<Route>> routes();

    Optional<Integer> poi_type();

    Optional<List<District>> districts();

    Optional<Integer> reverse_id();

    Optional<Double> distance_from_user();
}
