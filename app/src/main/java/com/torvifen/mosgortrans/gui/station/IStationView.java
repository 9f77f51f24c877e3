/*
 * Display contract the station presenter drives: loading state, the station and its estimates, a
 * refresh timer, sharing, route selection for reminders, messages and the favourite button state.
 */
package com.torvifen.mosgortrans.gui.station;

import com.torvifen.mosgortrans.data.model.Estimate;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.gui.framework.IView;

import java.util.List;

public interface IStationView extends IView {

    void loadingStarted();

    void loadingFinished();

    void loadingFailed(String errorMessage);

    void showResult(Station station);

    void showEstimates(List<Estimate> estimates);

    /**
     * Sets up a timer that fires every intervalSec seconds; stopTimer is its counterpart.
     */
    void createTimer(int intervalSec);

    void stopTimer();

    void showShareDialog();

    /**
     * These toggle the mode in which routes can be selected and the button that creates a reminder
     * from them.
     */
    void toggleRoutesSelectable();

    void toggleCreateReminderButton();

    void onItemClicked(Route route);

    /**
     * Three overloads: one takes a message resource ID, one takes text, and one takes text and a
     * display duration.
     */
    void showMessage(int msgId);

    void showMessage(String msg);

    void showMessage(String msg, int duration);

    /**
     * Only one of these two applies at a time, chosen by whether the station is already a
     * favourite.
     */
    void setAddToFavoriteButton();

    void setRemoveFromFavoriteButton();
}
