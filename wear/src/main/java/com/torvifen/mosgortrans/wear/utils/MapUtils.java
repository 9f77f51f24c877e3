/*
 * Distance helpers that turn raw coordinates or Coords values into LatLng pairs. Every overload
 * ends in the LatLng version, which uses SphericalUtil.computeDistanceBetween to return the
 * great-circle distance in meters.
 */
package com.torvifen.mosgortrans.wear.utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.torvifen.mosgortrans.data.model.Coords;

public class MapUtils {
    public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
        return getDistance(new LatLng(lat1, lon1), new LatLng(lat2, lon2));
    }

    public static double getDistance(LatLng latLng1, LatLng latLng2) {
        return SphericalUtil.computeDistanceBetween(latLng1, latLng2);
    }

    public static double getDistance(Coords c, double lat, double lon) {
        // The argument order only swaps the two points, which does not change the distance.
        return getDistance(
                lat,
                lon,
                c.lat(),
                c.lon());
    }

    public static double getDistance(Coords c1, Coords c2) {
        return getDistance(c1, c2.lat(), c2.lon());
    }
}
