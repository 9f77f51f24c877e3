/*
 * Immutable value pairing an address string with its coordinates, serialized through generated
 * Gson adapters.
 */
package com.torvifen.mosgortrans.data.model;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface Address {
    String value();

    Coords location();
}
