/*
 * Looks up points of interest: one POI by id, or the POIs inside a box given by two corner
 * coordinates and filtered by a set of subcategory ids.
 */
package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.POI;

import java.util.List;
import java.util.Set;

import rx.Observable;

/**
 * Особые точки на карте
 */
public interface IPoiInteractor {

    Observable<POI> getPoiById(int poiId);
    
    Observable<List<POI>> getPoiByBoundingBox(Coords left, Coords right, Set<Integer> subCategoryID);
}
