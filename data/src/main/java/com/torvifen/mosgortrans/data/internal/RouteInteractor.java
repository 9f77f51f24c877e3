/*
 * Serves route data by delegating to a thrift client, and fills in the current region from the
 * local state interactor where a method takes no region id. The bounding-box lookup chains the
 * station interactor into this class's own per-station route query. It swallows errors at each
 * stage, so callers get one flat, de-duplicated route list instead of a failure.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.ILocalStateInteractor;
import com.torvifen.mosgortrans.data.IRouteInteractor;
import com.torvifen.mosgortrans.data.IStationInteractor;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.RouteOptions;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlans;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.WalkPlanOptions;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import timber.log.Timber;

public class RouteInteractor implements IRouteInteractor {
    private IThriftClient client;
    private ILocalStateInteractor localStateInteractor;
    private IStationInteractor stationInteractor;

    public RouteInteractor(IThriftClient client, ILocalStateInteractor localStateInteractor, IStationInteractor stationInteractor) {
        this.client = client;
        this.localStateInteractor = localStateInteractor;
        this.stationInteractor = stationInteractor;
    }

    @Override
    public Observable<Route> getRouteById(int region_id, int route_id, int route_type) {
        return client.get_route_by_id(region_id, route_id, route_type);
    }

    @Override
    public Observable<List<Coords>> getRouteCoords(int route_id, int routeType) {
        // Reads the region id at call time, so a region change in local state affects only later
        // calls.
        return client.get_route_coords(localStateInteractor.regionId(), route_id, routeType);
    }

    @Override
    public Observable<List<Coords>> getRouteCoords(int region_id, int route_id, int routeType) {
        return client.get_route_coords(region_id, route_id, routeType);
    }

    @Override
    public Observable<List<Route>> getRoutesByStation(int station_id) {
        // The region comes from local state, so getRoutesByBoundingBox, which calls this for each
        // station, returns routes of the current region.
        return client.get_routes_by_station(localStateInteractor.regionId(), station_id);
    }

    @Override
    public Observable<List<Route>> getRoutesByBoundingBox(Coords left_top_corner, Coords right_bottom_corner, int route_types) {
        // Both corners must be non-null, because toString is called on them before any request is
        // made.
        Timber.i("getRoutesByBoundingBox " + left_top_corner.toString() + " " + right_bottom_corner.toString());
        // A failed station query or per-station route query becomes an empty list, which the size
        // filter drops, so one bad station never cancels the others. Example: stations A with
        // routes 1,2 and B with routes 2,3 yield one list of 1,2,3, since distinct compares by
        // Route.equals and hashCode; the order follows arrival from flatMap. toList emits once on
        // completion, and emits an empty list when nothing was found.
        return stationInteractor.getStationsByBoundingBox(left_top_corner, right_bottom_corner, route_types)
                .onErrorReturn(throwable -> new ArrayList<Station>())
                .filter(list -> list != null && list.size() > 0)
                .flatMap(list -> Observable.from(list))
                .flatMap(station -> getRoutesByStation(station.station_id())
                        .onErrorReturn(throwable -> new ArrayList<Route>()))
                .doOnError(throwable -> Timber.e(throwable, throwable.getMessage()))
                .onErrorReturn(throwable -> new ArrayList<Route>())
                .filter(list -> list != null && list.size() > 0)
                .flatMap(list -> Observable.from(list)).distinct().toList();
    }

    @Override
    public Observable<RoutePlans> getRoutePlans(Coords orig, Coords dest, RouteOptions options, boolean want_polygons) {
        return client.get_route_plan(orig, dest, options);
    }

    @Override
    public Observable<RoutePlan> getWalkPlan(Coords orig_coords, Coords dest_coords, WalkPlanOptions options) {
        return client.get_walk_plan(orig_coords, dest_coords, options);
    }

    @Override
    public void putToCache(int region_id, int route_id, int routeType, List<Coords> coords) {
        client.put_route_coords_to_cache(region_id, route_id, routeType, coords);
    }

}
