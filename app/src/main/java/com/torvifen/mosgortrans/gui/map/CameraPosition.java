/*
 * Describes a map camera as bearing, target coordinates, tilt and zoom; Immutables generates an
 * immutable implementation and Gson type adapters for it.
 */
package com.torvifen.mosgortrans.gui.map;

import com.torvifen.mosgortrans.data.model.Coords;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Gson.TypeAdapters
@Value.Immutable
public interface CameraPosition {
    float bearing();

    Coords target();

    float tilt();

    float zoom();
}
