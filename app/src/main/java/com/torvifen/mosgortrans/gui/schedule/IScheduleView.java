/*
 * Declares the callbacks a schedule screen receives: a map request, loading start, failure with a
 * message, and the result.
 */
package com.torvifen.mosgortrans.gui.schedule;

import com.torvifen.mosgortrans.data.model.schedule.ScheduleHolder;

public interface IScheduleView {

    void showOnMapClicked();
    void loadingStarted();
    void loadingFailed(final String errorMessage);
    void showResult(final ScheduleHolder result);

}
