/*
 * Declares the operations a route screen presenter offers its view: callbacks for view and map
 * readiness, schedule and estimate loading, station selection and search, favorites, reminders and
 * map framing. Every loading method returns void, so results must reach the screen by some path
 * other than a return value.
 */
package com.torvifen.mosgortrans.gui.route;

import android.app.Activity;
import android.content.Context;

import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.TransportTypes;

import java.util.Date;
import java.util.List;

interface IRoutePresenter {

    void onViewCreated();

    void onMapReady();

    /**
     * Identifies the schedule by plain ints for route, heading, station and transport type, plus
     * the requested date and a next-day flag.
     */
    void getRouteSchedule(int routeId, int routeHeading, int stationId, int transportTypeId, Date dayRequested, boolean isNextDay);

    void onChangeRouteDirectionClick(Route r);

    void onItemClick(Context c, Route r, Station s);

    void retryLoadScheduleClicked(Context c, Station s, Route r);

    void selectStationClicked(String s);

    void onHeaderClick();

    Station toStation(String jStation);

    Route getRouterFromJson(String json);

    void addToFavoriteClicked(Route route);

    boolean isRouteInFavorite(EntityWithId route);

    void removeRouteFromFavorite(EntityWithId route);

    void createReminder(Activity activity, Station station, List<Route> routes);

    EntityWithId getImmutableEntityWithIdFromRoute(Route route);

    void adjustToRegionOnMap();

    void getEstimate(int routeId, int routeDir, int stationId, int transportType);

    void searchRouteStations(int stationId, int routeId, int routeDir, TransportTypes trans, boolean isToNextStation);
}
