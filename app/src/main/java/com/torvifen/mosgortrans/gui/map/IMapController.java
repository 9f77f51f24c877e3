/*
 * Declares what the map screen can ask of a map implementation. Queries report the camera
 * position, bounding box, cached zoom, time of the last camera change and a screenshot bitmap.
 * Commands move or fit the camera, show location and navigator markers, and draw stations, route
 * lines, route plans, the M/A/B points, a POI and geo objects, with matching removal calls.
 * Listeners for point selection and station clicks are registered through setters, and position()
 * exposes camera positions as an RxJava Observable.
 */
package com.torvifen.mosgortrans.gui.map;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.CoordsBoundingBox;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.GeoObject;
import com.torvifen.mosgortrans.data.model.POI;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.TransportTypes;

import java.util.Date;
import java.util.List;

import rx.Observable;

public interface IMapController {

    // Getters

    CoordsBoundingBox boundingBox();

    CameraPosition currentPosition();

    Bitmap getScreenShot();

    CameraPosition getCameraPosition();

    Date getLastCameraPositionChanges();

    float getZoomCachedValue();


    // Commands

    void adjustMap(@NonNull final Coords pt);
    /**
     * The adjustMap overloads differ only in their inputs: one point with optional zoom and
     * animate flag, a list of points, two points, or a route plan.
     */
    void adjustMap(@NonNull final Coords pt, float zoom);
    void adjustMap(@NonNull final Coords pt, float zoom, boolean animate);

    void adjustMap(@NonNull List<Coords> pointsArray);
    void adjustMap(@NonNull List<Coords> pointsArray, boolean animate);
    void adjustMap(@NonNull final Coords pt1, @NonNull final Coords pt2);
    void adjustMap(@NonNull final Coords p1, @NonNull final Coords pt2, boolean animate);
    void adjustMap(@NonNull final RoutePlan plan);

    void showCurrentLocation(@Nullable final Coords point, float accuracy, boolean isCurrentCityReal, boolean animate);
    void setNavigatorMode(boolean isOn);
    void showNavigatorRealLocation(boolean show, Coords pt, double accuracy, double bearing);


    void setMapPointSelectionListener(IMapPointSelectionListener listener);
    void setMapStationClickListener  (IMapStationClickListener   listener);


    void showStations(TransportTypes transport, List<Station> stationsList, Station selStation, String stationPosition);
    void showStations(TransportTypes transport, List<Station> stationsList, Station selStation, String stationPosition, boolean isTouch);
    void showStationsByBoundingBox(@NonNull List<Station> stationsList, boolean instantly, boolean animate);

    void showRouteLine(TransportTypes createLineTransport, String colorHex, @NonNull List<Coords> coordsList);

    void showRoutePlan(RoutePlan routePlan, boolean adjustMapOnNeed, RoutePlanning2 updatedSettings);
    void removeRoutePlan(RoutePlan plan);
    void removeAllRoutePlans();

    void showPointM(@Nullable EntityWithId entity);
    void showPointA(@Nullable EntityWithId entity);
    void showPointB(@Nullable EntityWithId entity);

    void showPoi(POI poi);
    void removePoi();

    void updateLayers();
    void removeAllGeoObjectsByType(TransportTypes trasport);
    void clearGeoObjects();
    /**
     * Geo object updates carry a request id and a Detalization level; updateGeoObjectsComplete
     * takes the same kind of id with the full list.
     */
    void updateGeoObject(GeoObject object, long requestId, Detalization detalization, boolean isComplete);
    void clear();

    Observable<CameraPosition> position();
    void updateGeoObjectsComplete(long updateId, Detalization detalization, List<GeoObject> geoObjects);
    void removeGeoObject(int geoObjectId);

    /**
     * Mirrors showNavigatorRealLocation's parameters for the expected rather than the real
     * navigator position.
     */
    void showNavigatorExpectedLocation(boolean show, Coords pt, double accuracy, double bearing);
}
