/*
 * Stores a client, two Coords corners and a limit, then passes them to
 * ThriftClient7._lambda$get_transports_by_bounding_box$42 when call() runs. The corners are held
 * as the references given, so the request sees their state at call time.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.torvifen.mosgortrans.data.model.Coords;

import java.util.concurrent.Callable;

// Deferred get_transports_by_bounding_box request.
final class TransportsByBoundingBoxCall implements Callable {
    private final ThriftClient7 client;
    private final Coords topLeft;
    private final Coords bottomRight;
    private final int limit;

    private TransportsByBoundingBoxCall(ThriftClient7 client,
                                        Coords topLeft,
                                        Coords bottomRight,
                                        int limit) {
        this.client = client;
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
        this.limit = limit;
    }

    public static Callable create(ThriftClient7 client, Coords topLeft, Coords bottomRight, int limit) {
        return new TransportsByBoundingBoxCall(client, topLeft, bottomRight, limit);
    }

    @Override
    public Object call() throws Exception {
        // Top-left comes before bottom-right, as in the factory. Both are Coords, so a swap would
        // not be flagged by the compiler.
        return ThriftClient7._lambda$get_transports_by_bounding_box$42(client, topLeft, bottomRight, limit);
    }
}
