/*
 * Presenter contract for the station screen: the view hands it clicks on routes, share, favourites
 * and reminders, and it loads a station by ID, fetches estimates for a station and route pair, and
 * reports favourite status. It also gives access to the serialization and geocoding helpers and
 * converts between Route and Station objects and their JSON form.
 */
package com.torvifen.mosgortrans.gui.station;

import android.app.Activity;
import android.content.Context;

import com.torvifen.mosgortrans.data.IGeocodingInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareTypes;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;

import java.util.List;

interface IStationPresenter {
    void onActivityResumed();

    void onItemClick(Context context, Route route);

    void onShareClicked(Context context);

    void createReminderIconClicked(Context context);

    /**
     * Takes a station ID and a route ID together, so an estimate always refers to one route at one
     * station.
     */
    void getEstimate(int stationId, int routeId);

    ISerialization getSerialization();

    /**
     * Gives JSON built from a route, while toStation below parses JSON back into a Station.
     */
    String getJsonByRoute(Route route);

    Station toStation(String json);

    IGeocodingInteractor getGeocoding();

    void shareEntity(ShareTypes type, EntityWithId item);

    void searchStationById(int id, int transportType);

    void addToFavoriteClicked(Station station);

    /**
     * Takes the routes picked on screen, so it goes with the selectable mode the view turns on for
     * reminders.
     */
    void createReminder(Activity activity, Station station, List<Route> routeSelected);

    boolean isStationInFavorite(ImmutableEntityWithId entity);

    /**
     * Converts a station into the form that isStationInFavorite expects.
     */
    ImmutableEntityWithId getImmutableEntityWithIdFromStation(Station station);
}
