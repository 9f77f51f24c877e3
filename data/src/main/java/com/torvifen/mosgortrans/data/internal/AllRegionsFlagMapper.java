/*
 * Turns each Boolean flag into whatever SmartClient._lambda$get_all_regions$6 returns for it, as a
 * stateless RxJava Func1 shared through one instance.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.functions.Func1;

final class AllRegionsFlagMapper implements Func1 {
    /**
     * No state is held, so one shared object serves every caller, and create hands back this same
     * instance each time.
     */
    private static final AllRegionsFlagMapper instance = new AllRegionsFlagMapper();

    private AllRegionsFlagMapper() {}

    public static Func1 create() {
        return instance;
    }

    @Override public Object call(Object flag) {
        return SmartClient._lambda$get_all_regions$6((Boolean) flag);
    }
}
