/*
 * Sends an application feedback entity, with the result delivered as an Observable of Integer.
 */
package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.model.FeedbackEntity;

import rx.Observable;

/**
 * Обратная связь
 */
public interface IFeedbackInteractor {

    Observable<Integer> sendApplicationFeedback(FeedbackEntity feedbackEntity);
}
