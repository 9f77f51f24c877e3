/*
 * Turns text into candidate coordinate lists, finds nearby transport coordinates for a region and
 * integer position, and turns coordinates back into an address with its region.
 */
package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.model.AddressAndRegion;
import com.torvifen.mosgortrans.data.model.Coords;

import java.util.List;

import rx.Observable;

/**
 * Геокодинг
 */
public interface IGeocodingInteractor {

    Observable<List<Coords>> geocode(String text);

    Observable<List<Coords>> getNearestTransportCoords(int regionId, int lat, int lng);

    Observable<AddressAndRegion> reverseGeocode(Coords coords);

}
