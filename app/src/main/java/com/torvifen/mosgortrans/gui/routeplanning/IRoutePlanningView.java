/*
 * View contract for the route-planning screen, driven by IRoutePlanningPresenter. It covers the
 * bottom sheet, the map (the A, B and M points, stations, POIs and geo objects, and camera moves),
 * the transport toggles, the times, error and loading states, and messages. The three point-type
 * constants choose which point row a per-point call acts on.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import android.content.Context;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.GeoObject;
import com.torvifen.mosgortrans.data.model.POI;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.gui.framework.IView;
import com.torvifen.mosgortrans.gui.map.Detalization;

import java.util.List;

public interface IRoutePlanningView extends IView {
    /**
     * These values are the pointType argument of showRemovePointButton(), hideRemovePointButton(),
     * showPointByLocationButton() and hidePointByLocationButton().
     */
    int POINT_TYPE_DEPARTURE_POINT = 1;

    int POINT_TYPE_INTERMEDIATE_POINT = 2;

    int POINT_TYPE_DESTINATION = 3;

    boolean isBottomSheetCollapsed();

    void collapseUnderTheEmpire();

    void expandBottomSheet();

    /**
     * This updates one geo object by id, while updateGeoObjectsComplete() hands over a whole list
     * together with the request number it answers.
     */
    void updateGeoObject(GeoObject geoObject, long id, Detalization detalization);

    void showShareMessage(EntityWithId point);

    void showMessage(int messageId);

    void clearRoutePointsErrors();

    void findDepartureCurrentLocation();

    void setUseTaxi(boolean isSelected);

    void setUseTrolleybus(boolean isSelected);

    void setUseMetro(boolean isSelected);

    void setUseElectricTrain(boolean isSelected);

    void setUseAeroexpress(boolean isSelected);

    void setUseBike(boolean isSelected);

    void setUseWalk(boolean isSelected);

    void setUseBus(boolean isSelected);

    void setUseTram(boolean isSelected);

    /**
     * The view gets the parts of the date and time separately, and the showNull variants clear the
     * display when no time is set.
     */
    void showDepartureTime(int year, int month, int dayOfMonth, int hourOfDay, int minute);

    void showArrivalTime(int year, int month, int dayOfMonth, int hourOfDay, int minute);

    void showNullDepartureTime();

    void showNullArrivalTime();

    void setStartPointErrorState(boolean error);

    void setDeparturePointErrorState(boolean error);

    void setEndPointErrorState(boolean error);

    void setRouteLoadingState(boolean isLoading);

    void setEnabledParams(boolean enabledParams);

    void showMaxWalkingDistanceValue(int maxDistanceValue);

    /**
     * The selected index points into maxWalkingDistances, and the presenter's setMaxWalk()
     * receives a position in the same way.
     */
    void showMaxWalkingDistanceSelectDialog(int selectedMaxDistanceIndex, int[] maxWalkingDistances);

    void showIntermediatePoint();

    void showRemovePointButton(int pointType);

    void hideIntermediatePoint();

    void hidePointByLocationButton(int pointType);

    void hideRemovePointButton(int pointType);

    void showPointByLocationButton(int pointType);

    void showLoading();

    void hideLoading();

    void showPois(List<POI> poiList);

    void showStations(List<Station> stations);

    Context getContext();

    void showPointA(EntityWithId p);

    void showPointB(EntityWithId p);

    void showPointM(EntityWithId p);

    /**
     * There are two overloads here, one that takes a single coordinate with a zoom level and one
     * that takes a list of coordinates.
     */
    void adjustMap(Coords c, float zoom);

    void adjustMap(List<Coords> coordPairs);

    boolean isShowPointM();

    /**
     * This overload takes a ready-made string, while the one above takes a message id.
     */
    void showMessage(String message);

    void swapDepartureDestinationPoints();

    void updateGeoObjectsComplete(long geoObjectUpdateRequest, Detalization detalization, List<GeoObject> geoObjects);

    void adjustToCurrentLocationAndZoom();

}
