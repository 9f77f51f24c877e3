/*
 * Serves region lookups by delegating each call to the thrift client and returning its Observable
 * unchanged, either the full list or the region for one coordinate.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.IRegionInteractor;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.Region;

import java.util.List;

import rx.Observable;

public class RegionInteractor implements IRegionInteractor {
    private IThriftClient client;

    public RegionInteractor(IThriftClient client){
        this.client = client;
    }

    @Override
    public Observable<List<Region>> getAllRegions(){
        return client.get_all_regions();
    }

    @Override
    public Observable<Region> getRegion(Coords coord){
        return client.get_region(coord);
    }
}
