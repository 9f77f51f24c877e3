/*
 * Stateless Action1 that passes each Throwable to ThriftClient7.lambdaInsertShare109; the factory
 * returns the single shared instance.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class InsertShareAction implements Action1<Throwable> {
    private static final InsertShareAction instance = new InsertShareAction();

    private InsertShareAction() {}

    public static Action1<Throwable> lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        ThriftClient7.lambdaInsertShare109(throwable);
    }
}
