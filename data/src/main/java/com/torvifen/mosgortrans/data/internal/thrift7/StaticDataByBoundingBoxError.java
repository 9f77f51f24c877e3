/*
 * Captures the two corners and options of a get_staticdata_by_bounding_box request. When invoked
 * as an Action1, it hands them, together with the received failure, to
 * ThriftClient7._lambda$get_staticdata_by_bounding_box$49. The objects are held by reference, not
 * copied.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.StaticDataOptions;

import rx.functions.Action1;

// Error handler for get_staticdata_by_bounding_box.
final class StaticDataByBoundingBoxError implements Action1 {
    private final Coords topLeft;
    private final Coords bottomRight;
    private final StaticDataOptions options;

    private StaticDataByBoundingBoxError(Coords topLeft, Coords bottomRight, StaticDataOptions options) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
        this.options = options;
    }

    public static Action1 create(Coords topLeft, Coords bottomRight, StaticDataOptions options) {
        return new StaticDataByBoundingBoxError(topLeft, bottomRight, options);
    }

    @Override
    public void call(Object o) {
        // The cast assumes the argument is a Throwable; other non-null values raise
        // ClassCastException.
        ThriftClient7._lambda$get_staticdata_by_bounding_box$49(topLeft, bottomRight, options, (Throwable) o);
    }
}
