/*
 * Passes POI lookups straight to the thrift client: each method returns the client's Observable
 * unchanged, with no caching, filtering or threading added here.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.ILocalStateInteractor;
import com.torvifen.mosgortrans.data.IPoiInteractor;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.POI;

import java.util.List;
import java.util.Set;

import rx.Observable;

public class PoiInteractor implements IPoiInteractor {
    private IThriftClient client;
    private ILocalStateInteractor localStateInteractor;

    public PoiInteractor(IThriftClient client, ILocalStateInteractor localStateInteractor){
        this.client = client;
        this.localStateInteractor = localStateInteractor;
    }

    @Override
    public Observable<POI> getPoiById(int poi_id){
        return client.get_poi_by_id(poi_id);
    }

    @Override
    public Observable<List<POI>> getPoiByBoundingBox(Coords left_top, Coords right_bottom, Set<Integer> types){
        // The corners and type set go to the client as given; no check of corner order or of an
        // empty types set happens here.
        return client.get_poi_by_bounding_box(left_top, right_bottom, types);
    }
}
