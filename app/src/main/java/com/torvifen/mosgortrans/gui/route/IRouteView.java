/*
 * Declares what the route screen must be able to display: the route line and stations on a map,
 * station lists, schedules and arrival estimates, favorite button states, loading and error
 * states, a timer with an interval, and a list panel that expands or collapses. It also exposes a
 * Context and an item choice dialog.
 */
package com.torvifen.mosgortrans.gui.route;

import android.content.Context;
import android.content.DialogInterface;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.Estimate;
import com.torvifen.mosgortrans.data.model.GeoObject;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.data.model.schedule.ScheduleHolder;

import java.util.List;
import java.util.Map;

interface IRouteView {

    void showRouteLine(TransportTypes type, List<Coords> path);

    void loadingStarted();

    void loadingFinished();

    void showStationsOnMap(TransportTypes type, List<Station> stations);

    void showStationsOnMap(TransportTypes type, List<Station> stations, boolean isVisited);

    void showStations(List<Station> streets);

    void showScheduleView(String title, String json);

    /**
     * Estimates arrive grouped in a map keyed by Integer, each key holding its own list.
     */
    void showEstimates(Map<Integer, List<Estimate>> estimates);

    Context getContext();

    void showRouteSchedule(int routeId, ScheduleHolder schedule, boolean forward);

    void loadingRouteScheduleStarted(int routeId);

    void loadingRouteScheduleFailed(String msg, int routeId);

    void loadingFailed(String msg);

    void loadingFailed(int attentionDataIsFromACache);

    void setRemoveFromFavoriteButton();

    void setAddToFavoriteButton();

    void selectStation(int index);

    void selectStation(Station station);

    /**
     * Both this method and updateGeoObjectsComplete carry a long request id, so single-object
     * updates can be tied to the completion of the same request.
     */
    void updateGeoObject(GeoObject geoObject, long reqiiestid);

    void updateGeoObjectsComplete(long requestid);

    void showMessage(int strResId);

    void changeRoute(Route r);

    void createTimer(int interval);

    void stopTimer();

    void adjustMap(Coords point, int zoom);

    void adjustMap(List<Coords> points, boolean withNeighbors);

    boolean isRouteListViewExpanded();

    void collapseRouteListView();

    void expandRouteListView();

    void showSelectItemDialog(String[] items, int selection, DialogInterface.OnClickListener onClickListener);
}
