/*
 * Stateless Action1 that forwards each Throwable to ThriftClient7.lambdaGetShareEntityById112;
 * because nothing is captured, the factory reuses one instance.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class GetShareEntityByIdAction implements Action1<Throwable> {
    private static final GetShareEntityByIdAction instance = new GetShareEntityByIdAction();

    private GetShareEntityByIdAction() {}

    public static Action1<Throwable> lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        ThriftClient7.lambdaGetShareEntityById112(throwable);
    }
}
