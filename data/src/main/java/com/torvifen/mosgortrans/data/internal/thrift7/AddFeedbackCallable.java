/*
 * Defers a ThriftClient7.lambdaAddFeedback114 call until call() runs. The factory captures the
 * client and the FeedbackEntity, and call() passes both on, returning that method's result or
 * letting its exception propagate.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class AddFeedbackCallable implements Callable<Object> {
    private final ThriftClient7 client;
    private final com.torvifen.mosgortrans.data.model.FeedbackEntity entity;

    private AddFeedbackCallable(ThriftClient7 client, com.torvifen.mosgortrans.data.model.FeedbackEntity entity) {
        this.client = client;
        this.entity = entity;
    }

    /**
     * Builds a new object on every call, so each captured entity stays tied to its own request.
     */
    public static Callable<Object> lambdaFactory$(ThriftClient7 client, com.torvifen.mosgortrans.data.model.FeedbackEntity entity) {
        return new AddFeedbackCallable(client, entity);
    }

    @Override
    public Object call() throws Exception {
        return ThriftClient7.lambdaAddFeedback114(client, entity);
    }
}
