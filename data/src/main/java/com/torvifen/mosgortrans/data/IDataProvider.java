/*
 * Lists what callers use to reach the data layer: the interactors, KML synchronizer, serialization
 * and database cache, each returned by DataProvider from instances it built in its constructor.
 */
package com.torvifen.mosgortrans.data;

import android.support.annotation.NonNull;

import com.torvifen.mosgortrans.data.internal.IDbCache;
import com.torvifen.mosgortrans.data.model.IKMLSynchronizer;

public interface IDataProvider {

    @NonNull
    IAlarmStateInteractor alarmInteractor();

    @NonNull
    ILocalStateInteractor localStateInteractor();

    @NonNull
    ILocationSearchInteractor locationSearchInteractor();

    @NonNull
    IStationInteractor stationInteractor();

    @NonNull
    IPoiInteractor poiInteractor();

    @NonNull
    IRouteInteractor routeInteractor();

    @NonNull
    IRegionInteractor regionInteractor();

    @NonNull
    IGeocodingInteractor geocodingInteractor();

    @NonNull
    ITransportInteractor transportInteractor();

    @NonNull
    IStaticDataInteractor staticDataInteractor();

    @NonNull
    IEstimateInteractor estimateInteractor();

    @NonNull
    ISettingsInteractor settingsInteractor();

    @NonNull
    IScheduleInteractor scheduleInteractor();

    @NonNull
    IShareInteractor shareInteractor();

    @NonNull
    IFeedbackInteractor feedbackInteractor();

    @NonNull
    IWeatherInteractor weatherInteractor();

    @NonNull
    IKMLSynchronizer kmlSynchronizer();

    @NonNull
    ISerialization serialization();

    @NonNull
    IAppParamsInteractor appParamsInteractor();

    IDbCache dbCache();
}
