/*
 * Immutable rectangle described by its left-top and right-bottom corner coordinates.
 */
package com.torvifen.mosgortrans.data.model;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface CoordsBoundingBox {
    Coords left_top();

    Coords right_bottom();
}
