/*
 * Fetches arrival estimates from the thrift client, passing a region that is either given by the
 * caller or read from localStateInteractor.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.IEstimateInteractor;
import com.torvifen.mosgortrans.data.ILocalStateInteractor;
import com.torvifen.mosgortrans.data.model.Estimate;

import java.util.List;

import rx.Observable;

public class EstimateInteractor implements IEstimateInteractor {

    private IThriftClient client;
    private ILocalStateInteractor localStateInteractor;

    public EstimateInteractor(IThriftClient client, ILocalStateInteractor localStateInteractor) {
        this.client = client;
        this.localStateInteractor = localStateInteractor;
    }

    @Override
    public Observable<List<Estimate>> getEstimatesForStation(int station_id) {
        // The region is looked up on every call, so a region change applies to the next request
        // without rebuilding this object.
        return client.get_estimates_for_station(localStateInteractor.regionId(), station_id);
    }

    @Override
    public Observable<List<Estimate>> getAllEstimatesForStation(int station_id, int region_id) {
        // The parameters arrive as station, then region, and are passed to the client region
        // first.
        return client.get_all_estimates_for_station(region_id, station_id);
    }

    @Override
    public Observable<List<Estimate>> getEstimatesForStationByRoute(int station_id, int route_id, int dir) {
        return client.get_estimates_for_station_by_route(localStateInteractor.regionId(), station_id, route_id, dir);
    }

    @Override
    public Observable<List<Estimate>> getEstimatesForRoute(int route_id, int dir, int station_id) {
        return client.get_estimates_for_route(localStateInteractor.regionId(), route_id, dir, station_id);
    }

    /**
     * Differs from the three-argument overload only in taking the region from the caller instead
     * of the stored one.
     */
    @Override
    public Observable<List<Estimate>> getEstimatesForRoute(int region_id, int route_id, int dir, int station_id) {
        return client.get_estimates_for_route(region_id, route_id, dir, station_id);
    }

}
