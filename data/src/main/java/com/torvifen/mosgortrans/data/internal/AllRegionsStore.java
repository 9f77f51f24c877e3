/*
 * Binds a SmartClient and a name into an RxJava Action1 whose call passes both, together with each
 * incoming List, to SmartClient._lambda$get_all_regions$5 and returns nothing.
 */
package com.torvifen.mosgortrans.data.internal;

import java.util.List;

import rx.functions.Action1;

final class AllRegionsStore implements Action1 {
    private final SmartClient client;
    private final String name;

    private AllRegionsStore(SmartClient client, String name) {
        this.client = client;
        this.name = name;
    }

    public static Action1 create(SmartClient client, String name) {
        return new AllRegionsStore(client, name);
    }

    /**
     * The cast is to a raw List, so element types are not checked here, and a non-List input
     * throws ClassCastException.
     */
    @Override public void call(Object data) {
        SmartClient._lambda$get_all_regions$5(this.client, this.name, (List) data);
    }
}
