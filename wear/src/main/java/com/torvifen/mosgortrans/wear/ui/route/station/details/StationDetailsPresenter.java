/*
 * Parses the station JSON that the fragment receives into a station model, and passes that model,
 * together with the route it embeds, back to the attached view. The data provider is supplied
 * through the injected constructor.
 */
package com.torvifen.mosgortrans.wear.ui.route.station.details;

import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.wearable.model.WearableRouteModel;
import com.torvifen.mosgortrans.data.wearable.model.WearableStationModel;
import com.torvifen.mosgortrans.wear.injection.ConfigPersistent;
import com.torvifen.mosgortrans.wear.ui.base.BasePresenter;
import com.torvifen.mosgortrans.util.LogUtils;

import javax.inject.Inject;

@ConfigPersistent
public class StationDetailsPresenter extends BasePresenter<StationDetailsView> {

    private static final String LOG_TAG = LogUtils.makeLogTag(StationDetailsPresenter.class);
    DataProvider dataProvider;

    @Inject
    public StationDetailsPresenter(DataProvider dataProvider){
        this.dataProvider = dataProvider;
    }

    public void deserializeStation(String json) {
        // Precondition: json must hold a station object, because Gson returns null for null or
        // empty input and the next line dereferences the result.
        WearableStationModel station = new Gson().fromJson(json, WearableStationModel.class);
        WearableRouteModel route = station.getRoute();
        // Needs an attached view; the fragment attaches itself in onCreate before it calls this.
        getMvpView().onDataDeserialized(station, route);
    }
}
