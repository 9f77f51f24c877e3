/*
 * Builds a placeholder EntityWithId.
 */
package com.torvifen.mosgortrans.data.model;

import android.support.annotation.NonNull;

public class EntityWithIdHelper {

    @NonNull
    public static EntityWithId empty() {
        // Fills every mandatory attribute (id -1, empty name and json, type ADDRESS) so the
        // Immutables builder does not throw, and gives points a single 0,0 coordinate.
        return ImmutableEntityWithId
                .builder()
                .id(-1)
                .name("")
                .addPoints(ImmutableCoords.builder().lat(0.0).lon(0.0).build())
                .type(EntityType.ADDRESS)
                .json("")
                .build();
    }
}
