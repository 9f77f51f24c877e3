/*
 * Fetches KML data: the actual layers for a width, zoom and index, the layer ids of a region, and
 * one layer by id and version string.
 */
package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.model.KML;
import com.torvifen.mosgortrans.data.model.KmlId;

import java.util.List;

import rx.Observable;

/**
 * Работа с кмл
 */
public interface IKMLInteractor {

    Observable<List<KML>> get_actual_kml_list(int width, int zoom, int index);

    Observable<List<KmlId>> get_kml_list_ids(int region);

    Observable<KML> get_kml(int kmlId, String kmlVersion);

}
