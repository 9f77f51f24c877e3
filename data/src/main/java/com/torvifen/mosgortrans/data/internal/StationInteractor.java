/*
 * Passes station queries to the Thrift client, mostly unchanged. Only the name search also reads
 * the current region and result limits from the local state interactor, and only the bounding box
 * search logs errors.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.ILocalStateInteractor;
import com.torvifen.mosgortrans.data.IStationInteractor;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.StationsAndGeoPoint;

import java.util.List;

import rx.Observable;

import timber.log.Timber;

public class StationInteractor implements IStationInteractor {

    private IThriftClient client;
    private ILocalStateInteractor localStateInteractor;

    public StationInteractor(IThriftClient client, ILocalStateInteractor localStateInteractor) {
        this.client = client;
        this.localStateInteractor = localStateInteractor;
    }

    @Override
    public Observable<Station> getStationById(int station_id, int region_id) {
        // The argument order is swapped here: callers give the station first and the region
        // second, while the client takes the region first.
        return client.get_station_by_id(region_id, station_id);
    }

    @Override
    public Observable<StationsAndGeoPoint> getStationsAndGeoPointByName(String text, int transport_types) {
        // Region and limits are read when this method runs, not when the returned Observable is
        // subscribed, so a later region change does not affect an Observable already returned.
        return client.get_stations_by_name(
                localStateInteractor.regionId(),
                text,
                transport_types,
                localStateInteractor.limits());
    }

    @Override
    public Observable<List<Station>> getStationsByPos(Coords pos, int range, int transport_types) {
        return client.get_stations_by_pos(pos, range, transport_types);
    }

    @Override
    public Observable<List<Station>> getStationsByBoundingBox(Coords left_top, Coords right_bottom, int transport_types) {
        // doOnError logs at debug level and lets the error continue to the subscriber.
        return client.get_stations_by_bounding_box(left_top, right_bottom, transport_types)
                .doOnError(throwable -> Timber.d(throwable, throwable.getMessage()));
    }

    @Override
    public Observable<List<Station>> getStationsByRoute(int regionId, int route_id, int dir) {
        return client.get_stations_by_route(regionId, route_id, dir);
    }

}
