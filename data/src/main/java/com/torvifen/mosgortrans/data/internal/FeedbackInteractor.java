/*
 * Sends a feedback entity to the server through the thrift client and returns its
 * Observable<Integer> unchanged, with nothing cached or transformed here.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.IFeedbackInteractor;
import com.torvifen.mosgortrans.data.model.FeedbackEntity;

import rx.Observable;

public class FeedbackInteractor implements IFeedbackInteractor {

    private final IThriftClient client;

    public FeedbackInteractor(IThriftClient client) {
        this.client = client;
    }

    @Override
    public Observable<Integer> sendApplicationFeedback(FeedbackEntity feedbackEntity) {
        return client.add_feedback(feedbackEntity);
    }

}
