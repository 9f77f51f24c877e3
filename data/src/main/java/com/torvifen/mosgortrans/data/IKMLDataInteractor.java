/*
 * Declares the locally held KML layers and their groups as two parallel collections. Each is read
 * as an Observable list and changed through separate add and remove calls, and only the layer list
 * has a clear operation.
 */
package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.model.KMLData;
import com.torvifen.mosgortrans.data.model.KMLGroupData;

import java.util.List;

import rx.Observable;

/**
 * Персональные слои и созданные пользователем слои из кмл
 */
public interface IKMLDataInteractor {

    Observable<List<KMLData>> kml();

    void addToKML(KMLData kmlData);

    void removeFromKML(KMLData kmlData);

    void clearKML();

    Observable<List<KMLGroupData>> kmlGroups();

    void addToKMLGroups(KMLGroupData kmlGroupData);

    void removeFromKMLGroups(KMLGroupData kmlGroupData);

}
