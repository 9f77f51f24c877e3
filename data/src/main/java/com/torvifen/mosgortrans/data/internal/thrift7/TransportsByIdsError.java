/*
 * Keeps the id list of a get_transports_by_ids request and hands it, with the failure, to
 * ThriftClient7._lambda$get_transports_by_ids$46.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.List;

import rx.functions.Action1;

// Error handler for get_transports_by_ids.
final class TransportsByIdsError implements Action1 {
    private final List ids;

    private TransportsByIdsError(List ids) {
        this.ids = ids;
    }

    public static Action1 create(List ids) {
        return new TransportsByIdsError(ids);
    }

    @Override
    public void call(Object o) {
        // The cast to Throwable fails with ClassCastException for other non-null input.
        ThriftClient7._lambda$get_transports_by_ids$46(ids, (Throwable) o);
    }
}
