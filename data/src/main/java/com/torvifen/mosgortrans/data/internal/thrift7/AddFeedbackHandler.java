/*
 * Func1 that gives a Throwable, along with the ThriftClient7 captured by the factory, to
 * ThriftClient7.lambdaAddFeedback116 and returns whatever that method returns.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class AddFeedbackHandler implements Func1<Throwable, Object> {
    private final ThriftClient7 client;

    private AddFeedbackHandler(ThriftClient7 client) {
        this.client = client;
    }

    public static Func1<Throwable, Object> lambdaFactory$(ThriftClient7 client) {
        return new AddFeedbackHandler(client);
    }

    @Override
    public Object call(Throwable throwable) {
        return ThriftClient7.lambdaAddFeedback116(client, throwable);
    }
}
