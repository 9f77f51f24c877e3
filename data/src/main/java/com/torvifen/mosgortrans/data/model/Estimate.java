/*
 * Immutable estimate linking a station to a route and its direction. It holds their names, a time
 * lapse, a region, a transport type code and an optional unix timestamp.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface Estimate {
    Integer station_id();

    Integer route_id();

    String route_name();

    Integer route_dir_id();

    String route_dir_name();

    Integer time_lapse();

    Integer region();

    Integer transport_type();

    Optional<Integer> unix_timestamp();

}
