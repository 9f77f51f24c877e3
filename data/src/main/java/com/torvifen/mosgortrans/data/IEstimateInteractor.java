package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.model.Estimate;

import java.util.List;

import rx.Observable;

/**
 * Each lookup returns the matching estimates as an Observable list, narrowed by the ids it is
 * given.
 */
public interface IEstimateInteractor {

    /**
     *
     * @param routeId route id to filter search
     * @param stationId station id to filter search
     * @param routeType route type
     */
    Observable<List<Estimate>> getEstimatesForRoute(int routeId, int stationId, int routeType);

    /**
     *
     * @param id additional id, like StaticDataRoute Id
     */
    Observable<List<Estimate>> getEstimatesForRoute(int routeId, int stationId, int routeType, int id);

    Observable<List<Estimate>> getEstimatesForStation(int stationId);

    Observable<List<Estimate>> getEstimatesForStationByRoute(int id, int stationId, int routeType);

    Observable<List<Estimate>> getAllEstimatesForStation(int id, int routeType);
}
