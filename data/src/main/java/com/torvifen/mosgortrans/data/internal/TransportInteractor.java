/*
 * Wraps a remote client's transport-position calls as RxJava Observables, dropping null result
 * lists and logging failures with Timber. Route lookups take a region id either from the caller or
 * from the local-state interactor. Bounding-box lookups return either single objects or whole
 * lists. One method fakes vehicles from station positions, and an older path asks the route
 * interactor for routes in the box, fetches each route's vehicles and keeps those strictly inside
 * the box.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.ILocalStateInteractor;
import com.torvifen.mosgortrans.data.IRouteInteractor;
import com.torvifen.mosgortrans.data.ITransportInteractor;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.GeoObject;
import com.torvifen.mosgortrans.data.model.ImmutableGeoObject;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.TransportTypes;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import timber.log.Timber;

public class TransportInteractor implements ITransportInteractor {
    /**
     * Source of every remote call here; it is set once in the constructor, like the other two
     * collaborators.
     */
    private IThriftClient client;
    private ILocalStateInteractor localStateInteractor;
    private IRouteInteractor routeInteractor;

    public TransportInteractor(final IThriftClient client, final ILocalStateInteractor localStateInteractor, final IRouteInteractor routeInteractor) {
        this.client = client;
        this.localStateInteractor = localStateInteractor;
        this.routeInteractor = routeInteractor;
    }

    @Override
    public Observable<GeoObject> getTransportCoords(int route_id, int dir) {
        // The region id is read when this method is called, not when the Observable is subscribed.
        // A null list is filtered out, so the stream completes empty; otherwise the list is
        // emitted item by item.
        return client.get_transport_coords(localStateInteractor.regionId(), route_id, dir)
                .filter(l -> l != null)
                .flatMap(l -> Observable.from(l))
                .doOnError(throwable -> Timber.e("getTransportCoords %d %d failed with %s",
                        route_id, dir, throwable.getMessage()));
    }

    @Override
    public Observable<GeoObject> getTransportCoords(int region_id, int route_id, int dir) {
        // Same pipeline as the overload above, but with the caller's region; the error log records
        // only route and direction.
        return client.get_transport_coords(region_id, route_id, dir)
                .filter(l -> l != null)
                .flatMap(l -> Observable.from(l))
                .doOnError(throwable -> Timber.e("getTransportCoords %d %d failed with %s",
                        route_id, dir, throwable.getMessage()));
    }

    /**
     * Comparisons are strict and the corners may be given in any order. With corner longitudes
     * 37.7 and 37.5, a longitude of 37.6 passes, while 37.5 itself fails, so points on an edge
     * count as outside.
     */
    static boolean isPointInsideBoundingBox(Coords pos, Coords left_top, Coords right_bottom) {
        boolean besideLon = pos.lon() < Math.max(left_top.lon(), right_bottom.lon()) && pos.lon() > Math.min(left_top.lon(), right_bottom.lon());
        boolean besideLat = pos.lat() < Math.max(left_top.lat(), right_bottom.lat()) && pos.lat() > Math.min(left_top.lat(), right_bottom.lat());
        return besideLon && besideLat;
    }

    @Override
    @Deprecated
    public Observable<GeoObject> getTransportByBoundingBox(Coords left_top, Coords right_bottom, int transport_types) {
        // Logs each request at error level before the call, and each received object at info
        // level.
        Timber.e("getTransportByBoundingBox %s %s %d", left_top.toString(), right_bottom.toString(), transport_types);
        return client.get_transports_by_bounding_box(left_top, right_bottom, transport_types)
                .filter(l -> l != null)
                .flatMap(l -> Observable.from(l))
                .doOnNext(g -> Timber.i(g.toString()))
                .doOnError(throwable -> Timber.e("getTransportByBoundingBox %s %s %d failed with %s",
                        left_top.toString(), right_bottom.toString(), transport_types, throwable.getMessage()));
    }

    @Override
    public Observable<List<GeoObject>> getTransportsByBoundingBox(Coords left_top, Coords right_bottom, final int transport_types) {
        Timber.d("getTransportsByBoundingBox %s %s %d", left_top.toString(), right_bottom.toString(), transport_types);
        // Unlike the deprecated single-object variant, each non-null list is passed on whole; the
        // empty doOnNext leaves items unchanged.
        return client.get_transports_by_bounding_box(left_top,
                right_bottom,
                transport_types)
                .filter(geoObjects -> geoObjects!= null)
                .doOnNext(l -> {})
                .doOnError(throwable -> Timber.e("getTransportsByBoundingBox %s %s %d failed with %s",
                        left_top.toString(), right_bottom.toString(), transport_types, throwable.getMessage()));
    }

    @Override
    public Observable<List<GeoObject>> getTransportsByIds(List<Long> dev_ids) {
        // Passes each non-null list of results for the given device ids through unchanged.
        return client.get_transports_by_ids(dev_ids)
                .filter(geoObjects -> geoObjects!= null)
                .doOnNext(l -> {})
                .doOnError(throwable -> Timber.e("getTransportsByIds %s failed with %s",
                        dev_ids.toString(), throwable.getMessage()));
    }

    // Fakes one bus at the position of each station in the box.
    @Override
    public Observable<List<GeoObject>> getTransportsByBoundingBoxMock(Coords left_top, Coords right_bottom, final int transport_types) {
        Timber.d("getTransportsByBoundingBoxMock %s %s %d", left_top.toString(), right_bottom.toString(), transport_types);
        return client.get_stations_by_bounding_box(left_top,
                right_bottom,
                transport_types)
                .filter(l -> l != null)
                .flatMap(l -> Observable.from(l))
                .map(station -> (GeoObject) ImmutableGeoObject.builder()
                        .azimuth(0)
                        .dev_id((long)(Math.random()*1000))
                        .pos(station.pos())
                        .name("mock")
                        .transport_type(TransportTypes.BUS)
                        .datetime((int)(System.currentTimeMillis() / 1000L))
                        .handicapped(false)
                        .t1(0)
                        .t2(0)
                        .route_id(station.routes().isEmpty() ? 0 : station.routes().get(0).route_id())
                        .dir_id(station.routes().isEmpty() ? 0 : station.routes().get(0).dir_id())
                        .speed(12)
                        .build())
                .toList()
                .doOnNext(x -> Timber.d(x.toString()))
                .doOnError(throwable -> Timber.d(throwable, "getTransportsByBoundingBoxMock"));
    }

    @Override
    @Deprecated
    public Observable<GeoObject> getTransportByBoundingBoxOld(Coords left_top, Coords right_bottom, int transport_types) {
        Timber.e("getTransportByBoundingBox %s %s %d", left_top.toString(), right_bottom.toString(), transport_types);
        return routeInteractor.getRoutesByBoundingBox(left_top, right_bottom, transport_types)
                .onErrorReturn(throwable -> new ArrayList<>())
                .filter(l -> l != null)
                .flatMap(l -> Observable.from(l))
                .flatMap(route -> getTransportCoords(route.route_id(), route.dir_id()))
                .filter(geoObject -> isPointInsideBoundingBox(geoObject.pos(), left_top, right_bottom))
                .doOnError(throwable -> Timber.e("getTransportByBoundingBox %s %s %d failed with %s",
                        left_top.toString(), right_bottom.toString(), transport_types, throwable.getMessage()));
    }
}
