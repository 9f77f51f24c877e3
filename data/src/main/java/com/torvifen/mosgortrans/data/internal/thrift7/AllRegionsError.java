package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

// Stateless error handler for get_all_regions, shared as a single instance.
final class AllRegionsError implements Action1 {
    /**
     * Created once at class load; sharing works because the handler keeps no state.
     */
    private static final AllRegionsError instance = new AllRegionsError();

    private AllRegionsError() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ThriftClient7._lambda$get_all_regions$4((Throwable) o);
    }
}
