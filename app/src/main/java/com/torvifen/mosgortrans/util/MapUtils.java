/*
 * Converts between the app's Coords and CoordsBoundingBox models and Google Maps LatLng and
 * LatLngBounds, and wraps SphericalUtil so distance, offset, heading and path length can be
 * computed on Coords. Boxes are read with left_top as the west and north edges and right_bottom as
 * the east and south edges. The rounding helpers snap values to a decimal grid and push box
 * corners outward. The azimuth helpers bucket directions into 22-degree steps for label placement.
 */
package com.torvifen.mosgortrans.util;

import android.support.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.CoordsBoundingBox;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableCoordsBoundingBox;

import java.util.List;

import rx.Observable;

public class MapUtils {
    @NonNull
    public static LatLng LatLngBuilder(@NonNull Coords x) {
        return new LatLng(x.lat(), x.lon());
    }

    @NonNull
    public static Coords CoordsBuilder(@NonNull LatLng x) {
        return ImmutableCoords.builder().lon(x.longitude).lat(x.latitude).build();
    }

    @NonNull
    public static LatLngBounds LatLngBoundsBuilder(CoordsBoundingBox y) {
        // LatLngBounds takes southwest and northeast corners, so they are assembled from the box:
        // the left longitude with the bottom latitude, and the right longitude with the top
        // latitude. LatLngBounds rejects a southwest latitude above the northeast one.
        final Coords left_bottom1 = ImmutableCoords.builder().lon(y.left_top().lon()).
                lat(y.right_bottom().lat()).build();
        final Coords right_top1 = ImmutableCoords.builder().lon(y.right_bottom().lon()).
                lat(y.left_top().lat()).build();

        final LatLng left_bottom = LatLngBuilder(left_bottom1);
        final LatLng right_top = LatLngBuilder(right_top1);
        return new LatLngBounds(left_bottom, right_top);
    }

    @NonNull
    public static CoordsBoundingBox CoordsBoundingBoxBuilder(@NonNull LatLngBounds bounds) {
        // Inverse of LatLngBoundsBuilder, so a box converted there and back keeps its corners.
        final Coords b1 = CoordsBuilder(bounds.northeast);
        final Coords b2 = CoordsBuilder(bounds.southwest);

        final Coords b3 = ImmutableCoords.builder().lon(b2.lon()).lat(b1.lat()).build();
        final Coords b4 = ImmutableCoords.builder().lon(b1.lon()).lat(b2.lat()).build();

        return ImmutableCoordsBoundingBox.builder()
                .left_top(b3)
                .right_bottom(b4)
                .build();
    }

    /**
     * Returns the distance between two points in meters. Uses spherical geometry.
     */
    public static double computeDistanceBetween(@NonNull Coords p1, @NonNull Coords p2) {
        return SphericalUtil.computeDistanceBetween(LatLngBuilder(p1), LatLngBuilder(p2));
    }

    /**
     * Returns the point which lies the given heading and distance from the
     * given point on the surface of the Earth. The heading is expressed in degrees
     * clockwise from north.
     *
     * @param p1       The starting point.
     * @param distance The distance you wish to travel.
     * @param heading  The heading in degrees clockwise from north.
     */
    public static Coords computeOffset(@NonNull Coords p1, double distance, double heading) {
        final LatLng result = SphericalUtil.computeOffset(LatLngBuilder(p1), distance, heading);
        return CoordsBuilder(result);
    }

    /**
     * Returns the heading from the first point to the second point. Headings
     * are expressed in degrees clockwise from North. This function may return
     * NaN when the two points are very close together.
     */
    public static double computeHeading(Coords from, Coords to) {
        // Unlike getBearing, negative headings are returned as they are, without the shift into 0
        // to 360.
        return SphericalUtil.computeHeading(LatLngBuilder(from), LatLngBuilder(to));
    }

    /**
     * Returns the length of the given path, in meters, on Earth.
     */
    public static double computeLength(List<Coords> points) {
        // Null or fewer than two points give 0 without calling SphericalUtil. Otherwise the points
        // become one LatLng list, and single() succeeds because toList emits exactly one list.
        return points == null || points.size() < 2
                ? 0
                : SphericalUtil.computeLength(
                Observable.from(points)
                        .map(x -> LatLngBuilder(x))
                        .toList()
                        .toBlocking().single());
    }

    /**
     * Public and not final, so assigning it changes every later one-argument roundLeftTop and
     * roundRightBottom call.
     */
    public static int ROUND_FACTOR = 5;

    public static final Coords roundLeftTop(Coords coords) {
        return roundLeftTop(coords, ROUND_FACTOR);
    }


    /**
     * Shifting by half a step before Math.round lowers longitude and raises latitude on the
     * 10^-round_factor grid. With factor 5, lon 37.1234567 gives 3712345.67 − 0.5, which rounds to
     * 3712345, so 37.12345. Lat 55.1234512 gives 5512345.12 + 0.5, which rounds to 5512346, so
     * 55.12346.
     */
    public static final Coords roundLeftTop(Coords coords, int round_factor) {

        final double k_factor = Math.pow(10, round_factor);
        final double left_top_x0 = -0.5 + k_factor * coords.lon();
        final double left_top_x1 = Math.round(left_top_x0) / k_factor;


        final double left_top_y0 = 0.5 + k_factor * coords.lat();
        final double left_top_y1 = Math.round(left_top_y0) / k_factor;

        return ImmutableCoords.builder().lon(left_top_x1).lat(left_top_y1).build();
    }

    public static final Coords roundRightBottom(Coords coords) {
        return roundRightBottom(coords, ROUND_FACTOR);
    }

    /**
     * Mirror of roundLeftTop: it raises longitude and lowers latitude, so a box rounded with both
     * methods contains the unrounded box. With factor 5, lon 37.1234567 becomes 37.12346.
     */
    public static final Coords roundRightBottom(Coords coords, int round_factor) {

        final double k_factor = Math.pow(10, round_factor);

        final double left_top_x0 = 0.5 + k_factor * coords.lon();
        final double left_top_x1 = Math.round(left_top_x0) / k_factor;

        final double left_top_y0 = -0.5 + k_factor * coords.lat();
        final double left_top_y1 = Math.round(left_top_y0) / k_factor;

        return ImmutableCoords.builder().lon(left_top_x1).lat(left_top_y1).build();
    }

    public static final Coords roundCenter(Coords coords) {
        return roundCenter(coords, 3);
    }

    /**
     * Plain half-up rounding. The one-argument overload uses 3 decimals, not ROUND_FACTOR, so lon
     * 37.61749 becomes 37.617.
     */
    public static final Coords roundCenter(Coords coords, int round_factor) {

        final double k_factor = Math.pow(10, round_factor);

        final double x0 = k_factor * coords.lon();
        final double x1 = Math.round(x0) / k_factor;

        final double y0 = k_factor * coords.lat();
        final double y1 = Math.round(y0) / k_factor;

        return ImmutableCoords.builder().lon(x1).lat(y1).build();
    }

    public static final double roundZoom(double zoom) {
        return roundZoom(zoom, 1);
    }

    /**
     * Rounds half-up to round_factor decimals, one by default: 14.26 becomes 142.6, which rounds
     * to 143, so 14.3.
     */
    public static final double roundZoom(double zoom, int round_factor) {

        final double k_factor = Math.pow(10, round_factor);

        final double x0 = k_factor * zoom;
        return Math.round(x0) / k_factor;

    }

    /**
     * Points on an edge count as inside. A box whose corners are swapped on either axis returns
     * false for every point.
     */
    public static boolean isCoordsInside(Coords locationCoords, CoordsBoundingBox boundingBox) {

        final boolean in_x = boundingBox.left_top().lon() <= locationCoords.lon() &&
                locationCoords.lon() <= boundingBox.right_bottom().lon();

        final boolean in_y = boundingBox.left_top().lat() >= locationCoords.lat() &&
                locationCoords.lat() >= boundingBox.right_bottom().lat();

        return in_x && in_y;
    }

    /**
     * Sorting the corners with min and max lets any two opposite corners, in either order, define
     * the same inclusive rectangle.
     */
    public static boolean isCoordsInside(Coords locationCoords, Coords point1, Coords point2) {

        final double x1 = Math.min(point1.lon(), point2.lon());
        final double x2 = Math.max(point1.lon(), point2.lon());
        final double y1 = Math.max(point1.lat(), point2.lat());
        final double y2 = Math.min(point1.lat(), point2.lat());

        final boolean in_x = x1 <= locationCoords.lon() && locationCoords.lon() <= x2;
        final boolean in_y = y1 >= locationCoords.lat() && locationCoords.lat() >= y2;

        return in_x && in_y;

    }

    public static double getBearing(Coords point1, Coords point2) {
        return getBearing(point1.lat(), point1.lon(), point2.lat(), point2.lon());
    }

    public static double getDistance(double lat, double lon, double otherLat, double otherLon) {
        return MapUtils.getDistance(new LatLng(lat, lon), new LatLng(otherLat, otherLon));
    }

    public static double getDistance(LatLng coords, LatLng otherCoords) {
        return SphericalUtil.computeDistanceBetween(coords, otherCoords);
    }

    /**
     * Reversing the points is harmless because the distance is symmetric, and every getDistance
     * overload returns meters.
     */
    public static double getDistance(Coords coords, double otherLat, double otherLon) {
        return MapUtils.getDistance(otherLat, otherLon, coords.lat(), coords.lon());
    }

    public static double getDistance(Coords coords1, Coords coords2) {
        return MapUtils.getDistance(coords1, coords2.lat(), coords2.lon());
    }

    /**
     * Computes the initial great-circle bearing. atan2 gives −180 to 180 degrees, and the final
     * shift maps due west, −90, to 270, so results lie from 0 up to 360.
     */
    public static double getBearing(double lat1, double lng1, double lat2, double lng2) {
        // convert input from degrees to radians
        final double phi1 = Math.toRadians(lat1);
        final double phi2 = Math.toRadians(lat2);
        final double deltaLng = Math.toRadians(lng2 - lng1);

        // get bearing in radians
        double bearing = Math.atan2(
                Math.cos(phi2) * Math.sin(deltaLng),
                (Math.cos(phi1) * Math.sin(phi2)) - (Math.sin(phi1) * Math.cos(phi2) * Math.cos(deltaLng))
        );

        // convert from radians to degrees
        bearing = Math.toDegrees(bearing);

        // make degree range as 0 to 360
        return (bearing + 360) % 360;
    }

    /**
     * Wraps any int into 0 to 359, then rounds to the nearest multiple of 22 with ties going up.
     * For example, 100 gives (111 / 22) * 22 = 110, and −10 becomes 350, then 352.
     */
    public static int normalizeAzimuth(int az) {
        int m = az % 360;
        if (m < 0) {
            m += 360;
        }
        return ((m + 11) / 22) * 22;
    }

    /**
     * The test uses the bucketed value, so 91 becomes 88 and returns false, while 100 becomes 110
     * and returns true.
     */
    public static boolean isIconAndTextOnLeftFromArrow(int az) {
        int a = normalizeAzimuth(az);
        // show text&icon on left of arrow unless azimuth is between 0-90 or 270-360
        return !((a >= 0 && a <= 90) || (a >= 270 && a <= 360));
    }

    /**
     * %f prints six decimals with the default locale's decimal separator.
     */
    public static String formatCoords(Double lat, Double lon) {
        return String.format("(%f, %f)", lat, lon);
    }
    public static String formatCoords(Coords coords) {
        return formatCoords(coords.lat(), coords.lon());
    }

    /**
     * Same as CoordsBuilder.
     */
    @NonNull
    public static Coords ToCoordsBuilder(@NonNull LatLng x) {
        return CoordsBuilder(x);
    }

    /**
     * The smallest box holding both the given box and the point. A null box gives the box of the
     * point alone.
     */
    @NonNull
    public static CoordsBoundingBox coordsApplyPoint(CoordsBoundingBox box, @NonNull Coords point) {
        // Each edge moves outward only as far as the point needs, assuming the box keeps left_top
        // west and north of right_bottom.
        if (box == null) {
            return ImmutableCoordsBoundingBox.builder().left_top(point).right_bottom(point).build();
        }
        return ImmutableCoordsBoundingBox.builder()
                .left_top(ImmutableCoords.builder()
                        .lon(Math.min(box.left_top().lon(), point.lon()))
                        .lat(Math.max(box.left_top().lat(), point.lat())).build())
                .right_bottom(ImmutableCoords.builder()
                        .lon(Math.max(box.right_bottom().lon(), point.lon()))
                        .lat(Math.min(box.right_bottom().lat(), point.lat())).build())
                .build();
    }

}
