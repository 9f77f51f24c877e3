/*
 * Immutable address record tied to a region, with optional coordinates and an optional string id,
 * serialized through generated Gson adapters.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface AddressAndRegion {
    String address();

    Region region();

    Optional<Coords> coordinates();

    Optional<String> id();
}
