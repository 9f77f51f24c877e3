/*
 * Declares the callbacks a station schedule screen offers. They cover loading start, finish and
 * failure, and messages given as text, a resource id or both. They also show a station, estimates
 * and a week schedule, switch the favorite button, open a route, start a timer with an interval in
 * seconds and stop it, show a share dialog, and open reminder creation for a serializable entity.
 */
package com.torvifen.mosgortrans.gui.stationschedule;

import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.Estimate;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.schedule.ScheduleHolder;

import java.util.List;

public interface IStationScheduleView {

    void loadingStarted();

    void loadingFinished();

    void loadingFailed(String message);

    void showMessage(String message);

    void showMessage(int resourceId);

    void showMessage(String message, int resourceId);

    void showResult(Station station);

    void showEstimates(List<Estimate> estimates);

    void showSchedule(ScheduleHolder weeks);

    void showScheduleLoadingError();

    void setAddToFavoriteButton();

    void setRemoveFromFavoriteButton();

    void openRouteView(Route route);

    void createTimer(int autoUpdateTimeInSeconds);

    void stopTimer();

    void showShareDialog();

    void openCreateReminderView(ISerialization station);
}
