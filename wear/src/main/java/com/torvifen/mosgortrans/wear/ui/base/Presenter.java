package com.torvifen.mosgortrans.wear.ui.base;

/**
 * Interface representing a Presenter in a model view presenter (MVP) pattern.
 */
public interface Presenter<V extends MvpView> {

    /**
     * Sets the view the presenter reports to. detachView releases it.
     */
    void attachView(V mvpViewLink);

    void detachView();
}
