/*
 * Immutable latitude and longitude pair, stored as boxed Doubles and used as the point type across
 * the model.
 */
package com.torvifen.mosgortrans.data.model;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface Coords {
    Double lat();

    Double lon();
}
