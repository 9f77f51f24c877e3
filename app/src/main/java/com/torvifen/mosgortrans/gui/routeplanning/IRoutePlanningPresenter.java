/*
 * Package-private contract between the route-planning screen and its presenter. The view forwards
 * user events into it: point clicks and searches, the transport-type toggles, departure and
 * arrival times, the intermediate point and the maximum walking distance. searchRoutes() receives
 * the current Activity and Fragment so the presenter can act on them, and saveState() and
 * loadState() move the screen's state out and back in. The presenter answers through
 * IRoutePlanningView.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.torvifen.mosgortrans.data.IGeocodingInteractor;
import com.torvifen.mosgortrans.data.model.CoordsBoundingBox;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.gui.map.CameraPosition;

interface IRoutePlanningPresenter {

    void shareMapPointSelected(EntityWithId entityWithId);

    String toJson(Station station);

    void swapPoints();

    void selectMaxWalkingDistance();

    void setComplexRoute(boolean complexRoute);

    void checkWalk(boolean useWalking);

    void checkElectricTrain(boolean useElectricTrain);

    void checkMetro(boolean useMetro);

    void checkTrolleybus(boolean useTrolleybus);

    void checkTaxi(boolean useTaxi);

    void checkTram(boolean useTram);

    void checkBus(boolean useBus);

    /**
     * Bikes take two separate flags, one for riding a bike and one for bike sharing, unlike the
     * single boolean used for every other transport type.
     */
    void checkBike(boolean bikeRaw, boolean bikeSharing);

    void checkAeroexpress(boolean useAeroexpress);

    void setDepartureTime(int y, int m, int d, int h, int min);
    void setArrivalTime(int y, int m, int d, int h, int min);
    /**
     * These undo the matching setters, and the view's showNullDepartureTime() and
     * showNullArrivalTime() are their display counterparts.
     */
    void clearDepartureTime();
    void clearArrivalTime();

    void setIntermediatePoint(EntityWithId intermediatePoint);

    /**
     * This takes a position, not a distance, which matches the selected index that the view's
     * showMaxWalkingDistanceSelectDialog() works with.
     */
    void setMaxWalk(int distancePos);

    void sharePoint(EntityWithId pointType);

    void searchIntermediatePoint(double lat, double lon, String addr, String name);

    void setDeparturePoint(EntityWithId point);

    void setDestination(EntityWithId point);

    void searchRoutes(Activity activityContext, Fragment fragmentContext);


    /**
     * plannedRoute may be null according to its annotation, so implementations have to handle
     * loading with no route.
     */
    void loadState(@Nullable RoutePlanning2 plannedRoute, boolean internalState, boolean isExpanded);

    void saveState(CameraPosition routePlanning);

    void shareFinishPointClicked(EntityWithId pointType);

    void plannedScreenClosed();

    /**
     * The point-click methods take the Activity, the Fragment, a request code and a language, so
     * the presenter can start a place search whose result comes back under placesRequestCode.
     */
    void destinationPointClicked(Activity activityContext, Fragment fragmentContext, int placesRequestCode, String language);

    void intermediatePointClicked(Activity activityContext, Fragment fragmentContext, int placesRequestCode, String language);

    void onHeaderClicked();

    void searchDeparturePoint(double latitude, double longitude, String address, String language);

    void searchDestinationPoint(double latitude, double longitude, String address, String language);

    void departureCurrentLocationStateChanged(boolean newState);

    void departurePointClicked(Activity activityContext, Fragment fragmentContext, int placesRequestCode, String language);

    void adjustToSelection();

    EntityWithId getDestinationPoint();

    IGeocodingInteractor getGeocoding();

    /**
     * This receives the camera position and the visible bounding box, which gives the presenter
     * the map area it needs to choose which stations to show.
     */
    void showStationsAt(CameraPosition cameraPosition, CoordsBoundingBox boundingBox);

    void adjustToRegionOnMap();

    void bottomMenuExpanded();
}
