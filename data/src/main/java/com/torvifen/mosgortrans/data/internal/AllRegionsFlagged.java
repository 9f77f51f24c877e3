/*
 * Binds a SmartClient and a name into an RxJava Func1 that passes both, together with each
 * incoming Boolean flag, to SmartClient._lambda$get_all_regions$7 and returns its result.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class AllRegionsFlagged implements Func1 {
    private final SmartClient client;
    private final String name;

    private AllRegionsFlagged(SmartClient client, String name) {
        this.client = client;
        this.name = name;
    }

    public static Func1 create(SmartClient client, String name) {
        return new AllRegionsFlagged(client, name);
    }

    /**
     * Input that is not a Boolean fails here with ClassCastException before SmartClient is
     * reached.
     */
    @Override public Object call(Object unboxed) {
        return SmartClient._lambda$get_all_regions$7(this.client, this.name, (Boolean) unboxed);
    }
}
