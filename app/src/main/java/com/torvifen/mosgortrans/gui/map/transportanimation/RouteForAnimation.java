/*
 * Turns a vehicle's previous position and its newly reported position into an animation path along
 * its route polyline. Route points are loaded once per route and direction into a static map of
 * OriginalRoute objects shared by every instance. load() does one of three things: it creates and
 * starts that route, it registers itself with addChild while the points are missing, or it runs
 * setStartToLine() and calcPoints() once points exist. calcPoints() snaps the end onto the nearest
 * segment and builds newCoords with cumulative lengths and bearings. calcCurrentPositionOnPath()
 * then maps an animation fraction to newLat, newLon, bearing and newPart.
 */
package com.torvifen.mosgortrans.gui.map.transportanimation;

import android.support.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.PolyUtil;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.gui.map.GeoObjectMarkerHolder;
import com.torvifen.mosgortrans.util.MapUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

// переводим координаты
public class RouteForAnimation {
    DataProvider dataProvider;
    GoogleMap googleMap;
    public double startingLat, startingLon;
    public double endingLat, endingLon;
    public int routeId;
    public int routeDir;
    /**
     * Held weakly so this object does not keep the marker alive; once the holder is collected,
     * getId() returns null.
     */
    WeakReference<GeoObjectMarkerHolder> geoObjectHolder;
    /**
     * Shared point list of the route, assigned by calcPoints() and setStartToLine(). It stays null
     * until then, and isOnRoute() answers false while it is null.
     */
    public List<SimpleCoords> coords = null;//выборка из справочника

    /**
     * Index 0 is the raw start with length 0. Each later point carries its cumulative distance
     * from the start and the bearing of the segment arriving at it.
     */
    public List<SimpleCoords> newCoords = new ArrayList<>();//координаты с учетом границ и конечных положений, и расчитанными растоянием и азимутом

    public int startingPart;
    /**
     * Set by calcPoints() to the first route vertex after the start's segment; getLastPart() reads
     * coords at startingPart + partShift.
     */
    public int partShift;
    public double newLat, newLon;//координаты на текущем шаге анимации
    public int newPart;
    public int bearing;//азимут на текущем шаге анимации

    public boolean isStartOnRoute = false;//по умолчанию, произвольно выбрано

    public boolean loaded = false;

    /**
     * Keyed by RouteId, so all vehicles on one route and direction share a single OriginalRoute
     * and its points.
     */
    private static Map<RouteId, OriginalRoute> routes = new HashMap<>();
    Polyline polyline1 = null;
    Polyline polyline2 = null;
    Polyline polyline3 = null;

    /**
     * Compared with PolyUtil.distanceToLine results, which are in metres.
     */
    public double MIN_ROUTE_DISTANCE = 200;//макимально допустимое удаление от маршрута, в метрах

    /**
     * Builds the key from the live marker's route_id and dir_id; gives null once the weak
     * reference is cleared.
     */
    public RouteId getId() {
        GeoObjectMarkerHolder holder = geoObjectHolder.get();
        if (holder != null)
            return new RouteId(holder.geoObject.route_id(), holder.geoObject.dir_id());
        else return null;
    }

    /**
     * The start comes from the marker's current position; endingLat and endingLon stay 0 until the
     * caller sets them.
     */
    public RouteForAnimation(DataProvider aDataProvider, GoogleMap aGoogleMap, GeoObjectMarkerHolder holder) {
        dataProvider = aDataProvider;
        googleMap = aGoogleMap;
        geoObjectHolder = new WeakReference<>(holder);
        startingLat = holder.currentLat;//вычисление начальной точки происходит сразу при загрузке
        startingLon = holder.currentLon;
    }

    public void load() {

        // The check, addChild and put all happen under the map lock, so only the first caller for
        // an id creates and loads the route, and it is registered before loading starts.
        synchronized (routes) {
            if (routes.get(getId()) == null) {//первой машинке отдаем задачу на загрузку
                OriginalRoute originalRoute = new OriginalRoute(routeId, routeDir, dataProvider);

                originalRoute.addChild(this);
                routes.put(getId(), originalRoute);
                originalRoute.load();
                return;
            }
        }
        OriginalRoute originalRoute = routes.get(getId());
        // While the shared coords are null, this instance only registers as a child and returns
        // without computing a path.
        synchronized (originalRoute) {
            if (originalRoute.coords == null) {
                originalRoute.addChild(this);
                return;
            }
        }

        loaded = true;
        setStartToLine();
        // Runs only when both latitudes are non-zero and differ; an unchanged latitude leaves
        // newCoords as it was.
        if (startingLat != 0 && endingLat != 0 && endingLat != startingLat)
            calcPoints();
    }


    /**
     * True when the point, x as longitude and y as latitude, lies inside the segment's bounding
     * box with edges included.
     */
    private boolean between(double x, double y, Coords seg1, Coords seg2) {
        if (seg1.lon() < x && seg2.lon() < x) return false;
        if (seg1.lon() > x && seg2.lon() > x) return false;
        if (seg1.lat() < y && seg2.lat() < y) return false;
        if (seg1.lat() > y && seg2.lat() > y) return false;
        return true;
    }

    /**
     * Returns the index i of the segment coords[i]..coords[i+1] nearest the point. Strict < keeps
     * the earliest index on ties, and fewer than two points give 0; the reference-point check only
     * logs.
     */
    private int getPart(double lat, double lon) {

//lat="55.8" lon="37.5"

        if (Math.abs(lon - 37.5) > 5 || Math.abs(lat - 55.8f) > 5)
            Timber.i("strange coords");

        double minDistance = 10000000000000D;
        int part = 0;

        LatLng b = new LatLng(lat, lon);
        for (int i = 0; i < coords.size() - 1; i++) {

            double d = PolyUtil.distanceToLine(b, coords.get(i).getLatLng(), coords.get(i + 1).getLatLng());
            if (d < minDistance) {
                minDistance = d;
                part = i;
            }

        }
        return part;
    }

    /**
     * Picks the segment by the same smallest-distanceToLine rule as getPart. startingPart +
     * partShift must be a valid index in coords, or coords.get throws.
     */
    private int getLastPart(double lat, double lon) {

        double minDistance = 10000000000000D;
        int part = 0;
        double d = MapUtils.getDistance(lat, lon, startingLat, startingLon);
        double startDistance = coords.get(startingPart + partShift).length + MapUtils.getDistance(coords.get(startingPart + partShift), startingLat, startingLon);
        LatLng b = new LatLng(lat, lon);

        for (int i = 0; i < coords.size() - 1; i++) {

            double dta = PolyUtil.distanceToLine(b, latLonFromCoords(coords.get(i)), latLonFromCoords(coords.get(i + 1)));
            double length = coords.get(i).length + MapUtils.getDistance(coords.get(i), lat, lon);
            double s = length - startDistance;
            if (dta < minDistance)

            {

                minDistance = dta;
                part = i;
            }

        }
        return part;
    }

    /**
     * Places the point along segment part by the ratio of its straight distance from coords[part]
     * to the segment length. E.g. segment 100 m and point 30 m from the first vertex gives rate
     * 0.3, which is 30% along. part + 1 must exist.
     */
    public SimpleCoords setToLine(int part, double lat, double lon) {

        double sqrd1 = MapUtils.getDistance(coords.get(part), lat, lon);
        double sqrd3 = MapUtils.getDistance(coords.get(part + 1), coords.get(part));

        // Clamping caps rate at 1, so a point 150 m away on a 100 m segment lands exactly on
        // coords[part+1].
        if (sqrd1 > sqrd3) sqrd1 = sqrd3;
        double rate = sqrd1 / sqrd3;
        SimpleCoords newPoint;
        // A zero-length segment gives 0/0 = NaN, and the raw point is returned unchanged.
        if (Double.isNaN(rate)) {
            newPoint = new SimpleCoords(lat, lon);
        } else {

            double lat2 = coords.get(part + 1).lat();
            double lat1 = coords.get(part).lat();
            double lon2 = coords.get(part + 1).lon();
            double lon1 = coords.get(part).lon();
            newPoint = new SimpleCoords((lat1 + (lat2 - lat1) * rate), (lon1 + (lon2 - lon1) * rate));

        }
        return newPoint;
    }

    private LatLng latLonFromCoords(Coords c) {
        return (c instanceof SimpleCoords) ? ((SimpleCoords) c).getLatLng()
                : new LatLng(c.lat().doubleValue(), c.lon().doubleValue());
    }

    /**
     * Only logs: it flags NaN or an absolute latitude or longitude under 10 and changes nothing.
     */
    private void checkPoint(SimpleCoords aPoint) {
        double lat = aPoint.lat();
        double lon = aPoint.lon();

        if (Math.abs(lat) < 10 || Math.abs(lon) < 10 || Double.isNaN(lat) || Double.isNaN(lon))
            Timber.i("strange coords %.2f %.2f", lat, lon);

    }

    public void calcPoints() {

        OriginalRoute orig = routes.get(getId());
        // With no map entry, load() creates and starts the shared route, then returns without a
        // path.
        if (orig == null) {
            load();
        }
        else if (orig.coords == null)
        {
            Timber.e("transport animation - route %d, %d is not found", routeId, routeDir);
        }
        else

        {

            coords = orig != null ? orig.coords : null;

            if (Math.abs(startingLat) < 5 || Math.abs(startingLon) < 5)
                Timber.i("strange coords");

            SimpleCoords begin = new SimpleCoords(startingLat, startingLon);

            // The start's nearest segment plus one is the first vertex ahead of it; e.g. a start
            // nearest segment 3 keeps vertices from 4 onward.
            int newStartingPart = getPart(begin.lat(), begin.lon());
            newStartingPart++;
            partShift = newStartingPart;

            int newEndingPart = getLastPart(endingLat, endingLon);

            SimpleCoords end = setToLine(newEndingPart, endingLat, endingLon);

            //calculate new length and bearings and populate coords with keypoints

            newCoords.clear();
            newCoords.add(0, begin);

            // E.g. start on segment 7 (vertex 8) and end on segment 5: 8 > 6 clears the path and
            // leaves loaded unchanged. Start on 3 and end on 6 keep vertices 4, 5 and 6 between
            // begin and end.
            if (newStartingPart > newEndingPart + 1) {
                newCoords.clear();
            } else {


                for (int i = newStartingPart; i <= newEndingPart; i++)

                {
                    newCoords.add(new SimpleCoords(coords.get(i).lat(), coords.get(i).lon()));
                    updatePointLength(newCoords.size() - 1);
                }
                newCoords.add(end);
                updatePointLength(newCoords.size() - 1);


                // Start and end on the same segment, e.g. both on 5, give an empty loop and only
                // [begin, end]. That size of 2 hides the vehicle, while coords stays loaded.
                if (newCoords.size() <= 2)
                {
                    loaded = false;
                    newCoords.clear();//если все точки поиска расположены на одном сегменте, то не показываем эту машинку до поры до времени, но загуженные координаты не убираем
                } else {
                    loaded = true;
                }
            }
        }
    }

    /**
     * Takes the shared coords like calcPoints() does, and sets isStartOnRoute only while the
     * marker holder is still reachable; it does not move the start point.
     */
    public void setStartToLine()
    {
        OriginalRoute orig = routes.get(getId());
        if (orig == null) {
            load();
        }
        else if (orig.coords == null)
        {
            Timber.e("transport animation - route %d, %d is not found", routeId, routeDir);
        }
        else
        {
            coords = orig != null ? orig.coords : null;
            GeoObjectMarkerHolder holder = geoObjectHolder != null ? geoObjectHolder.get() : null;
            if (holder != null) isStartOnRoute = true;
        }
    }
    private LatLng LatLngBuilder(@NonNull SimpleCoords x) {

        return x.getLatLng();

    }

    /**
     * Length accumulates from the previous point; the bearing from the previous point is truncated
     * to int and stored on point j, so it describes the segment ending at j.
     */
    private void updatePointLength(int j) {

        if (j == 0) return;//не расчитываем начальную точку

        SimpleCoords wp0 = newCoords.get(j - 1);
        SimpleCoords wp1 = newCoords.get(j);
        wp1.length = wp0.length + MapUtils.getDistance(wp0, wp1);
        wp1.bearing = (int) MapUtils.getBearing(wp0.lat(), wp0.lon(), wp1.lat(), wp1.lon());

    }

    //fraction - растояние от начальной точки к конечной, при вызове принимает значения 0.0 - 1.0
    public void calcCurrentPositionOnPath(float fraction) {

        // E.g. lengths [0, 100, 250] and fraction 0.6 give current 150. The loop stops at j = 1,
        // so rate = (150 - 100) / 150 ≈ 0.33 along the last segment.
        try {
            double distance = newCoords.get(newCoords.size() - 1).length;
            double current = fraction * distance;

            int j = 0;
            // The bound size - 2 keeps j + 1 on the last point, so a current beyond the total
            // length extrapolates past the end.
            for (j = 0; j < newCoords.size() - 2; j++)
            {

                if (current < newCoords.get(j + 1).length) break;

            }
            double length = newCoords.get(j + 1).length - newCoords.get(j).length;
            double rate = (current - newCoords.get(j).length) / length;
            // On a zero-length segment the position snaps to its vertex, and newPart and bearing
            // keep their previous step values.
            if (Double.isNaN(rate))//сегмент имеет нулевую длину
            {
                newLon = newCoords.get(j).lon();
                newLat = newCoords.get(j).lat();

            } else {
                double lon0 = newCoords.get(j).lon();
                newLon = lon0 + (newCoords.get(j + 1).lon() - newCoords.get(j).lon()) * rate;
                double lat0 = newCoords.get(j).lat();
                newLat = lat0 + (newCoords.get(j + 1).lat() - newCoords.get(j).lat()) * rate;

                newPart = j;
                bearing = newCoords.get(j + 1).bearing;
            }//else (Double.isNaN(rate))
        } catch (Exception e) {
            // An empty newCoords makes get(-1) throw; the exception is printed and the position
            // fields keep their old values.
            e.printStackTrace();
        }

    }

    /**
     * Smallest segment distance seen by the last isOnRoute() call, up to the segment where it
     * returned.
     */
    double minDist;

    /**
     * True as soon as any segment lies closer than MIN_ROUTE_DISTANCE; false when coords is null
     * or has fewer than two points. A null lat or lon throws on unboxing.
     */
    public boolean isOnRoute(Double lat, Double lon) {
        if (coords != null) {

            minDist = 999999999;

            LatLng b = new LatLng(lat, lon);
            for (int i = 0; i < coords.size() - 1; i++) {
                double d = PolyUtil.distanceToLine(b, coords.get(i).getLatLng(), coords.get(i + 1).getLatLng());
                if (d < minDist) {
                    minDist = d;
                }

                if (d >= 0 && d < MIN_ROUTE_DISTANCE) return true;
            }
            return false;
        } else return false;
    }

    /**
     * Shared route for this marker, or null before loading begins or after the holder is
     * collected.
     */
    public OriginalRoute getOrigRoute() {
        return routes.get(getId());
    }
}
