/*
 * Immutable alarm definition for a device, region and station, holding a start and end time, a
 * name, a notification time and the routes it covers, with optional days and concrete_day
 * settings.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface Alarm {
    int uid();

    String device_id();

    int region_id();

    int station_id();

    OS os();

    Optional<Integer> days();

    Optional<Integer> concrete_day();

    int start_time();

    int end_time();

    String name();

    int notification_time();

    List<Route> routes();
}
