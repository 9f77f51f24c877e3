/*
 * Holds a client, two Coords corners and a StaticDataOptions. All four are passed to
 * ThriftClient7._lambda$get_staticdata_by_bounding_box$48 only when call() runs. The corner and
 * options objects are kept as the references passed in, so the request uses whatever state they
 * have at call time.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.StaticDataOptions;

import java.util.concurrent.Callable;

// Deferred get_staticdata_by_bounding_box request.
final class StaticDataByBoundingBoxCall implements Callable {
    private final ThriftClient7 client;
    /**
     * No check is made here that topLeft and bottomRight form a valid box, or that either is
     * non-null.
     */
    private final Coords topLeft;
    private final Coords bottomRight;
    private final StaticDataOptions options;

    private StaticDataByBoundingBoxCall(ThriftClient7 client,
                                        Coords topLeft,
                                        Coords bottomRight,
                                        StaticDataOptions options) {
        this.client = client;
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
        this.options = options;
    }

    public static Callable create(ThriftClient7 client,
                                  Coords topLeft,
                                  Coords bottomRight,
                                  StaticDataOptions options) {
        return new StaticDataByBoundingBoxCall(client, topLeft, bottomRight, options);
    }

    @Override
    public Object call() throws Exception {
        // Corner order, top-left before bottom-right, matches the factory; both are Coords, so
        // swapping them would compile unnoticed.
        return ThriftClient7._lambda$get_staticdata_by_bounding_box$48(client, topLeft, bottomRight, options);
    }
}
