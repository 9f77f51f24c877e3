/*
 * Immutable state kept per alarm id: an enabled flag, an optional muteTill value, optional JSON
 * strings for the alarm, its station and its route list, and optional day settings.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface AlarmState {
    int alarmId();

    boolean enabled();

    Optional<Long> muteTill();

    Optional<String> alarmJson();

    Optional<String> stationJson();

    Optional<String> routeListJson();

    Optional<Integer> days();

    Optional<Integer> concrete_day();
}
