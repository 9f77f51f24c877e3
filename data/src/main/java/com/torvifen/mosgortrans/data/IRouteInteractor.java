/*
 * Declares routes and journey plans: transit plans between two points with options and a
 * simple-mode switch, walking plans, and routes by id, by station or by bounding box. Route
 * geometry can be requested per direction, with or without a version. putToCache takes coordinates
 * together with a fake id, a route id and a version.
 */
package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.RouteOptions;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlans;
import com.torvifen.mosgortrans.data.model.WalkPlanOptions;

import java.util.List;

import rx.Observable;

/**
 * Маршруты
 */
public interface IRouteInteractor {

    Observable<RoutePlans> getRoutePlans(Coords from, Coords to, RouteOptions options, boolean isSimpleMode);

    Observable<RoutePlan> getWalkPlan(Coords start, Coords finish, WalkPlanOptions options);

    Observable<Route> getRouteById(int routeId, int regionid , int version);

    Observable<List<Route>> getRoutesByStation(int stationId);

    Observable<List<Route>> getRoutesByBoundingBox(Coords topLeft, Coords bottomRight, int version);

    Observable<List<Coords>> getRouteCoords(int routeId, int direction);

    Observable<List<Coords>>getRouteCoords(int routeId, int direction, int version);
    
    void putToCache(int fakeId, int routeId, int version, List<Coords> coords);

}
