/*
 * Loads one station for a StationView from an entity model and gives it to the view twice, once to
 * show and once to request estimates. When the entity carries JSON the station is parsed directly.
 * Otherwise it is fetched by id through the station interactor on the io scheduler and delivered
 * on the main thread. Every view call checks that a view is still attached, so results for a
 * detached view are dropped.
 */
package com.torvifen.mosgortrans.wear.ui.route.station.general;

import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IStationInteractor;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableStationModel;
import com.torvifen.mosgortrans.wear.injection.ConfigPersistent;
import com.torvifen.mosgortrans.wear.ui.base.BasePresenter;
import com.torvifen.mosgortrans.util.LogUtils;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@ConfigPersistent
public class StationPresenter extends BasePresenter<StationView> {
    private static final String LOG_TAG = LogUtils.makeLogTag(StationPresenter.class);

    private IStationInteractor interactor;
    DataProvider dataProvider;
    Gson gson;

    //region Constructor
    @Inject
    public StationPresenter(DataProvider dataProvider, Gson gson) {
        this.dataProvider = dataProvider;
        this.gson = gson;

        // The interactor is taken once, at construction, and used for every later by-id fetch.
        interactor = dataProvider.stationInteractor();
    }
    //endregion Constructor

    //region Public methods
    public void getStation(EntityWithIdModel entityWithId) {
        // A null entity, or one whose type is not STATION, does nothing.
        if (entityWithId != null && entityWithId.getType() == EntityType.STATION) {
            if (entityWithId.getJson() == null || entityWithId.getJson().equals("")) {
                // Fetching runs on the io scheduler and the callbacks run on the main thread, so
                // the view methods are called on the UI thread.
                interactor.getStationById(entityWithId.getId(), 45000000).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Station>() {
                            @Override
                            public void call(Station station) {
                                // The view is checked inside the callback because it may detach
                                // before the result arrives. A null station gets a retry message
                                // instead of an error.
                                if (getMvpView() != null && station != null) {
                                    getMvpView().showResult(new WearableStationModel(station));
                                    getMvpView().getEstimateModels(new WearableStationModel(station));
                                } else if (getMvpView() != null) {
                                    getMvpView().showMessage("Ошибка. Попробуйте еще раз.");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (getMvpView() != null) {
                                    // Every failure is replaced by one fixed message, and the
                                    // view's showError then closes the screen with that text.
                                    getMvpView().showError(new Throwable("Остановка не найдена"));
                                }
                            }
                        });
            } else {
                String json = entityWithId.getJson();
                // Parsing happens on the calling thread, and malformed JSON throws from Gson here.
                WearableStationModel station = new Gson().fromJson(json, WearableStationModel.class);
                LogUtils.error(LOG_TAG, station.toString());
                if (getMvpView() != null) {
                    getMvpView().showResult(station);
                    getMvpView().getEstimateModels(station);
                }
            }
        }
    }
    //endregion Public methods
}
