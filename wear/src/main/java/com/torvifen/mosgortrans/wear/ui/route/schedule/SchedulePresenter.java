/*
 * Turns the JSON strings that the schedule fragment receives into models and reports them back
 * through ScheduleView. deserializeSourceData parses station and route into a WearableComplexModel
 * and serializes that combined model back to JSON for the request. deserializeSchedule parses the
 * reply into a ScheduleHolder. Both methods parse on a new thread, deliver the result on the
 * Android main thread, only log failures, and register their subscription with
 * unsubscribeOnDestroy.
 */
package com.torvifen.mosgortrans.wear.ui.route.schedule;

import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.model.schedule.ScheduleHolder;
import com.torvifen.mosgortrans.data.wearable.model.WearableComplexModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableRouteModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableStationModel;
import com.torvifen.mosgortrans.wear.injection.ConfigPersistent;
import com.torvifen.mosgortrans.wear.ui.base.BasePresenter;
import com.torvifen.mosgortrans.util.LogUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All view-exclusive business logic
 * placed in presenter implementation
 */
@ConfigPersistent
public class SchedulePresenter extends BasePresenter<ScheduleView> {

    private static final String LOG_TAG = LogUtils.makeLogTag(SchedulePresenter.class);


    /**
     * Takes no dependencies; SchedulePresenter_Factory calls it directly.
     */
    @Inject public SchedulePresenter() {
    }

    /**
     * Deserializing of source route and station data into initial complex model
     *
     * @param jsonStation received station from view
     * @param jsonRoute   received route from view
     */
    public void deserializeSourceData(String jsonStation, String jsonRoute) {
        //deserialization logic
        //returning complex data model

        Observable<WearableComplexModel> deserializationObservable = Observable
                .create(subscriber -> {

                    // A new Gson is made for each parse, and both parses run on the thread chosen
                    // by subscribeOn.
                    WearableStationModel station = new Gson().fromJson(jsonStation, WearableStationModel.class);
                    WearableRouteModel route = new Gson().fromJson(jsonRoute, WearableRouteModel.class);

                    // Only onNext is emitted; a Gson exception thrown in this lambda goes to the
                    // error handler below, which only logs it, so the view gets no callback.
                    subscriber.onNext(new WearableComplexModel(station, route));
                });

        Subscription subscription = deserializationObservable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(complexModel -> {
                            // Serializing here gives the view the exact JSON to send as the
                            // request payload, alongside the model itself.
                            String complexModelJson = new Gson().toJson(complexModel);
                            getMvpView().onSourceDataDeserialized(complexModel, complexModelJson);
                        },

                        throwable -> {
                            LogUtils.error(LOG_TAG, throwable.getMessage());
                        }

                );

        unsubscribeOnDestroy(subscription);
    }

    /**
     * Passing model of full schedule - schedule for all days
     * @param scheduleJson - schedule json model
     */
    public void deserializeSchedule(String scheduleJson) {

        //creating observable entity
        Observable<ScheduleHolder> scheduleObservable = Observable
                .create(subscriber -> {
                    // The whole week's reply is parsed at once, and the view later picks the day
                    // it needs.
                    ScheduleHolder scheduleHolder = new Gson().fromJson(scheduleJson, ScheduleHolder.class);
                    subscriber.onNext(scheduleHolder);
                });

        Subscription scheduleSubscription = scheduleObservable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(schedule -> getMvpView().onScheduleDeserilized(schedule),
                        throwable -> LogUtils.error(LOG_TAG, throwable.getMessage()));

        unsubscribeOnDestroy(scheduleSubscription);

    }
}
