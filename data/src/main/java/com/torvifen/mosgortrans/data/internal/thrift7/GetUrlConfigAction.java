/*
 * Stateless Action1 that forwards each Throwable to ThriftClient7.lambdaGetUrlConfig124; the
 * factory returns the one instance made when the class loads.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class GetUrlConfigAction implements Action1<Throwable> {
    private static final GetUrlConfigAction instance = new GetUrlConfigAction();

    private GetUrlConfigAction() {}

    public static Action1<Throwable> lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        ThriftClient7.lambdaGetUrlConfig124(throwable);
    }
}
