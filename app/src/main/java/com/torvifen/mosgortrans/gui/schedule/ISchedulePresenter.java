/*
 * Declares the schedule screen's presenter calls: looking up a station's schedule by transport
 * type, several ids and a date, and showing a station on the map.
 */
package com.torvifen.mosgortrans.gui.schedule;

import android.app.Activity;

import com.torvifen.mosgortrans.data.model.Station;

import java.util.Date;

public interface ISchedulePresenter {
    void searchStationById(final int transportType, final int id, final int directionId, final int stationId, final int variantId, final Date date);
    void showOnMapClicked(final Activity activity, final String scheduleTitle, final Station scheduleStation);
}
