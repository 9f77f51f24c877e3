/*
 * Immutable bike rental station record with a name, available count, capacity and coordinates,
 * plus an optional address, serialized through Gson adapters.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface BikeLeaseStation {
    String name();

    Integer available();

    Integer capacity();

    Optional<String> address();

    Coords coord();
}
