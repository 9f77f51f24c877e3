/*
 * Returns either the full list of regions or the single region for given coordinates, each
 * delivered as an Observable.
 */
package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.Region;

import java.util.List;

import rx.Observable;

/**
 * Регионы
 */
public interface IRegionInteractor {

    Observable<List<Region>> getAllRegions();

    Observable<Region> getRegion(Coords coords);

}
