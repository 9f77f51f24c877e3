/*
 * Shared stateless Action1 that forwards each Throwable to MapController._lambda$null$21, which
 * fits it for an RxJava error callback.
 */
package com.torvifen.mosgortrans.gui.map;

import rx.functions.Action1;

final class NullAction21 implements Action1 {
    private static final NullAction21 instance = new NullAction21();

    private NullAction21() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object _arg) {
        MapController._lambda$null$21((Throwable) _arg);
    }
}
