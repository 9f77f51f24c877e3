/*
 * Declares the operations a station schedule screen can ask of its presenter: fetching arrival
 * estimates and a route's schedule for a station, reloading, toggling favorites, sharing, creating
 * reminders, opening a route, converting stations and routes to and from strings, and exposing a
 * geocoding interactor. Most methods return void. Only the string conversions, the favorite check,
 * the entity conversion, the auto-update interval and the geocoding accessor return a value.
 */
package com.torvifen.mosgortrans.gui.stationschedule;

import android.content.Context;

import com.torvifen.mosgortrans.data.IGeocodingInteractor;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareTypes;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;

public interface IStationSchedulePresenter {

    void getEstimate(int id, int type);

    int getAutoUpdateTimeInSeconds();

    void getRouteSchedule(Station station, Route route);

    void onReloadScheduleButtonClicked(Station station, Route route);

    void addToFavoriteClicked(Station station);

    Station toStation(String routeJson);

    String toJson(Route route);

    String toJson(Station station);

    void searchStationById(int stationId, int routeId);

    void openRoute(Route route);

    void onShareClicked(Context context);

    void shareEntity(ShareTypes shareType, EntityWithId station);

    boolean isStationInFavorite(ImmutableEntityWithId entity);

    void createReminderIconClicked(Context context);

    ImmutableEntityWithId getImmutableEntityWithIdFromStation(Station station);

    IGeocodingInteractor getGeocoding();

}
