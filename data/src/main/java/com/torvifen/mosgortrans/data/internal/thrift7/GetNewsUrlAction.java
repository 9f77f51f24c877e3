/*
 * Stateless Action1 that hands each Throwable to ThriftClient7.lambdaGetNewsUrl121; the factory
 * returns the single shared instance.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class GetNewsUrlAction implements Action1<Throwable> {
    private static final GetNewsUrlAction instance = new GetNewsUrlAction();

    private GetNewsUrlAction() {}

    public static Action1<Throwable> lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        ThriftClient7.lambdaGetNewsUrl121(throwable);
    }
}
