/*
 * Callbacks that SchedulePresenter uses to drive the schedule screen: progress visibility, the
 * combined station and route model with its JSON, and then the parsed schedule.
 */
package com.torvifen.mosgortrans.wear.ui.route.schedule;

import com.torvifen.mosgortrans.data.model.schedule.ScheduleHolder;
import com.torvifen.mosgortrans.data.wearable.model.WearableComplexModel;
import com.torvifen.mosgortrans.wear.ui.base.MvpView;

public interface ScheduleView extends MvpView {

    void showProgress();
    void hideProgress();
    void onSourceDataDeserialized(WearableComplexModel complexModel, String complexModelJson);
    void onScheduleDeserilized(ScheduleHolder schedule);
}
