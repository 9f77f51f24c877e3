/*
 * Finds stations in several ways: one by region and id, lists by bounding box and type, by
 * position within a radius and limit, or along a route direction for a version. A name search
 * returns stations together with a geo point.
 */
package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.StationsAndGeoPoint;

import java.util.List;

import rx.Observable;

/**
 * Остановки
 */
public interface IStationInteractor {

    Observable<Station> getStationById(int regionId, int stationId);

    Observable<List<Station>> getStationsByBoundingBox(Coords left, Coords right, int type);

    Observable<List<Station>> getStationsByPos(Coords coords, int radius, int limit);

	/**
	 * The name search returns a combined StationsAndGeoPoint result rather than a plain station
	 * list.
	 */
	Observable<StationsAndGeoPoint> getStationsAndGeoPointByName(String text, int regionId);

    Observable<List<Station>> getStationsByRoute(int version, int routeId, int direction);

}
