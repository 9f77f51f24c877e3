/*
 * Deprecated immutable record for a typed entity. It holds a name and a single point, plus
 * optional extras: address, routes, POI type, reverse id, districts, direction, region and
 * distance from the user.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Deprecated
@Value.Immutable
@Gson.TypeAdapters
public interface Entity {
    EntityType type();

    String id();

    String name();

    Coords point();

    Optional<String> address();

    Optional<String> additional();

    Optional<List<Route>> routes();

    Optional<Integer> poi_type();

    Optional<Integer> reverse_id();

    Optional<List<District>> districts();

    Optional<Integer> dir_id();

    Optional<Integer> region_id();

    Optional<Double> distance_from_user();
}
