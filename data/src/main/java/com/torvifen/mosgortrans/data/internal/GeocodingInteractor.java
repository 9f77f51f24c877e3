/*
 * Sends geocoding requests straight to the remote client. Forward geocoding and the
 * nearest-transport lookup read the current region id from the local state interactor on each
 * call. Reverse geocoding sends only the coordinate.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.IGeocodingInteractor;
import com.torvifen.mosgortrans.data.ILocalStateInteractor;
import com.torvifen.mosgortrans.data.model.AddressAndRegion;
import com.torvifen.mosgortrans.data.model.Coords;

import java.util.List;

import rx.Observable;

public class GeocodingInteractor implements IGeocodingInteractor
{

    private IThriftClient client;
    private ILocalStateInteractor localStateInteractor;

    public GeocodingInteractor( IThriftClient client, ILocalStateInteractor localStateInteractor )
    {
        this.client = client;
        this.localStateInteractor = localStateInteractor;
    }

    @Override
    public Observable<List<Coords>> geocode( String text )
    {
        // The region id is read when geocode is called, so a region change affects the next call's
        // request but not an Observable already returned.
        return client.geocode( localStateInteractor.regionId(), text );
    }

    @Override
    public Observable<AddressAndRegion> reverseGeocode( Coords coord )
    {
        // No region id is passed here; the client works from the coordinate alone.
        return client.reverse_geocode( coord );
    }

    @Override
    public Observable<List<Coords>> getNearestTransportCoords( int route_id, int dir, int station_id )
    {
        return client.get_nearest_transport_coords( localStateInteractor.regionId(), route_id, dir, station_id );
    }
}
