/*
 * Keeps the two corners and the limit of a get_transports_by_bounding_box request. When invoked,
 * it forwards them with the received failure to
 * ThriftClient7._lambda$get_transports_by_bounding_box$43. The Coords objects are held by
 * reference rather than copied.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.torvifen.mosgortrans.data.model.Coords;

import rx.functions.Action1;

// Error handler for get_transports_by_bounding_box.
final class TransportsByBoundingBoxError implements Action1 {
    private final Coords topLeft;
    private final Coords bottomRight;
    private final int limit;

    private TransportsByBoundingBoxError(Coords topLeft,
                                         Coords bottomRight,
                                         int limit) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
        this.limit = limit;
    }

    public static Action1 create(Coords topLeft, Coords bottomRight, int limit) {
        return new TransportsByBoundingBoxError(topLeft, bottomRight, limit);
    }

    @Override
    public void call(Object o) {
        // The cast expects a Throwable; other non-null values raise ClassCastException.
        ThriftClient7._lambda$get_transports_by_bounding_box$43(topLeft, bottomRight, limit, (Throwable) o);
    }
}
