/*
 * Stateless Action1 that passes each Throwable it receives to ThriftClient7.lambdaAddFeedback115;
 * since it captures nothing, the factory hands out one shared instance.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class AddFeedbackAction implements Action1<Throwable> {
    private static final AddFeedbackAction instance = new AddFeedbackAction();

    private AddFeedbackAction() {}

    public static Action1<Throwable> lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        ThriftClient7.lambdaAddFeedback115(throwable);
    }
}
