/*
 * Serves KML lookups by handing each call to the remote client with its arguments unchanged.
 * Unlike GeocodingInteractor it never reads the region from local state, so callers must supply
 * regionID themselves.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.IKMLInteractor;
import com.torvifen.mosgortrans.data.model.KML;
import com.torvifen.mosgortrans.data.model.KmlId;

import java.util.List;

import rx.Observable;

public class KMLInteractor implements IKMLInteractor
{
    private IThriftClient client;

    public KMLInteractor( IThriftClient client )
    {
        this.client = client;
    }

    @Override
    public Observable<List<KML>> get_actual_kml_list(int regionID, int offset, int count)
    {
        // offset and count pass straight to the client, with no local paging or range checks.
        return client.get_actual_kml_list(regionID, offset, count);
    }

    @Override
    public Observable<KML> get_kml(int regionID, String kml_id)
    {
        return client.get_kml(regionID,kml_id);
    }

    @Override
    public Observable<List<KmlId>> get_kml_list_ids(int regionID)
    {
        return client.get_kml_list_ids(regionID);
    }
}
