/*
 * Loads static map data inside a box given by two corner coordinates.
 */
package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.StaticData;

import rx.Observable;

public interface IStaticDataInteractor {

    public Observable<StaticData> getStaticDataByBoundingBox(Coords left, Coords right);

}
