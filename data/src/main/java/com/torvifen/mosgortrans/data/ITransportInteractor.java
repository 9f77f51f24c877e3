/*
 * Provides live vehicle positions by bounding box and transport kind, by id list, or by region and
 * route with an optional direction. Box queries come in two forms: one emitting a List of
 * GeoObject and one emitting GeoObjects one by one. There is also a deprecated old form and a mock
 * variant that takes an initial transport value.
 */
package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.GeoObject;

import java.util.List;

import rx.Observable;

/**
 * Работа с точками транспорта
 */
public interface ITransportInteractor {
	
    Observable<List<GeoObject>>getTransportsByBoundingBoxMock(Coords left, Coords right, int initTransport);

    /**
     * Ids here are longs, while the route and region parameters elsewhere in this interface are
     * ints.
     */
    Observable<List<GeoObject>> getTransportsByIds(List<Long> ids);

    @Deprecated
    Observable<GeoObject> getTransportByBoundingBoxOld(Coords left, Coords right, int transport);

    Observable<GeoObject> getTransportByBoundingBox(Coords left, Coords right, int transport);

    Observable<GeoObject> getTransportCoords(int regionId, int routeId, int direction);
    
    Observable<GeoObject> getTransportCoords(int regionId, int routeId);



    Observable<List<GeoObject>> getTransportsByBoundingBox(Coords left, Coords right, int transport);

}
