/*
 * Holds the polyline of one route direction and converts between map points and distances along
 * it. load fetches the route points through DataProvider, converts them to SimpleCoords, fills in
 * each point's cumulative length and bearing, and then publishes the list in coords. Call loaded()
 * first: getPart, lengthToPoint and LinearToCoords read coords without a null check, while
 * LinearToCoordsSeq returns null when it is missing. lengthToPoint maps a point to a distance
 * through its nearest segment, and the two LinearToCoords methods map a distance back to an
 * interpolated point with a bearing.
 */
package com.torvifen.mosgortrans.gui.map.transportanimation;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.util.MapUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/***
 * Маршрут, как он есть, в оригинальной геометрии
 */

public class OriginalRoute {
    /**
     * This stays null until load finishes and is then replaced as a whole list; because the field
     * is volatile, readers see either null or a list whose lengths are already filled in.
     */
    public volatile List<SimpleCoords> coords = null;

    private final int routeId;
    private final int routeDir;
    DataProvider dataProvider;

    ///ограничение на максимальное расстояние от точки до маршрута
    public static double MAX_ROUTE_DISTANCE = 100;

    public OriginalRoute(int id, int dir, DataProvider dataProvider) {
        this.dataProvider = dataProvider;
        routeId = id;
        routeDir = dir;
    }

    public int getRouteId() {
        return routeId;
    }

    public int getRouteDir() {
        return routeDir;
    }

    public RouteId getId() {
        // A new RouteId is built from id and direction on every call.
        return new RouteId(routeId, routeDir);
    }

    public void load() {
        // The composite exists only so the callbacks can clear it, which unsubscribes once a
        // result or an error arrives.
        CompositeSubscription subscriptions = new CompositeSubscription();

        // The request is subscribed on the trampoline scheduler, which queues work on the calling
        // thread, and the result is handled on the computation scheduler.
        Subscription subRouteCoords = dataProvider.routeInteractor().getRouteCoords(routeId, routeDir)
                .subscribeOn(Schedulers.trampoline())
                .observeOn(Schedulers.computation())
                .subscribe(routeCoords -> {
                    // Inside the lambda, this is the OriginalRoute, so results for the same route
                    // object are converted one at a time.
                    synchronized (this) {
                        // A new list is built and completed before it is assigned, so coords never
                        // points to a half-converted list.
                        List<SimpleCoords> newCoords = new ArrayList<>(routeCoords.size());
                        //convert to our format (simpleCoords instead of coords)
                        for (int i = 0; i < routeCoords.size(); i++) {
                            newCoords.add(new SimpleCoords(routeCoords.get(i).lat(), routeCoords.get(i).lon()));
                        }

                        // Lengths and bearings must be filled in before the list is published on
                        // the next line.
                        updateLength(newCoords);
                        coords = newCoords;

                        //чтобы закончить подписку
                        subscriptions.clear();
                    }
                }, e -> {
                    subscriptions.clear();
                    // Errors are only logged and coords is left as it was, so after a failed first
                    // load, loaded() keeps returning false.
                    Timber.e(e, e.getMessage());
                });
        subscriptions.add(subRouteCoords);

    }

    //---------------------наброски переносной анимации на другие маршруты
    public void addChild(RouteForAnimation child) {
        children.add(child);
    }

    private List<RouteForAnimation> children = new ArrayList<>();


    private void updateLength() {
        updateLength(coords);
    }

    /**
     * The first point's length is left as SimpleCoords set it. Each following point gets the
     * previous length plus the distance to it, and the bearing from the previous point truncated
     * to int. For example, gaps of 120 and 80 give lengths base+120 and base+200.
     */
    private static void updateLength(List<SimpleCoords> points) {
        for (int i = 1; i < points.size(); i++) {
            SimpleCoords p1 = points.get(i - 1);
            SimpleCoords p2 = points.get(i);
            p2.length = p1.length + MapUtils.getDistance(p1, p2);
            p2.bearing = (int) MapUtils.getBearing(p1.lat(), p1.lon(), p2.lat(), p2.lon());
        }
    }

    private void updateChildren() {
        for (RouteForAnimation fr : children
                ) {
            fr.setStartToLine();
            fr.loaded = true;
        }
    }

    //---------------------------------КОНЕЦ наброски переносной анимации на другие маршруты

    //считаем длину от начала маршрута до этой точки
    public double lengthToPoint(Coords latLng) {
        // A SimpleCoords already supplies a LatLng, and any other Coords is wrapped in a new one.
        if (latLng instanceof SimpleCoords) {
            return lengthToPoint(((SimpleCoords) latLng).getLatLng());
        } else
            return lengthToPoint(new LatLng(latLng.lat(), latLng.lon()));
    }

    //см. выше это про lengthToPoint(Coords latLng), только точка - SimpleCoords
    public double lengthToPoint(SimpleCoords latLng) {
        return lengthToPoint(latLng.getLatLng());
    }

    //это самое про lengthToPoint(Coords latLng) - только точка - простой LatLng
    public double lengthToPoint(LatLng latLng) {
        // A point more than MAX_ROUTE_DISTANCE from every segment gives part -1, and -1 is
        // returned as the length.
        int part = getPart(latLng);
        if (part < 0) {
            return -1;
        }

        //берем длину начала отрезка + расстояние от начала этого отрезка до точки
        double measuredLength = coords.get(part).length + MapUtils.getDistance(latLng,
                new LatLng(coords.get(part).lat(), coords.get(part).lon()));

        // For example, if the nearest segment starts at a point with length 500 and the given
        // point is 30 m from that start, the result is 530.
        return measuredLength;
    }

    //возвращает номер отрезка, ближайшего к точке (отрезок от такой-то точки до такой-то точки), или -1, если точка слишком далеко от маршрута
    public int getPart(LatLng checkpoint) {
        // The very large start value lets the first segment win. With fewer than two points the
        // loop does not run, so the limit check below turns the index into -1.
        double minDistance = 10000000000000.0;
        int pointIndex = 0;
        for (int i = 0; i < coords.size() - 1; i++) {
            LatLng a = coords.get(i).getLatLng();
            LatLng b = coords.get(i + 1).getLatLng();
            double distanceToLine = PolyUtil.distanceToLine(checkpoint, a, b);
            // Strict less-than keeps the earlier segment when two segments are equally close.
            if (distanceToLine < minDistance) {
                minDistance = distanceToLine;
                pointIndex = i;
            }
        }

        // PolyUtil.distanceToLine measures in metres, so the limit is 100 m unless the public
        // static field is changed.
        if (minDistance > MAX_ROUTE_DISTANCE) {
            pointIndex = -1;
        }

        return pointIndex;
    }

    //возвращает номер отрезка, ближайшего к точке (отрезок от такой-то точки до такой-то точки)
    public int getPart(double lat, double lon) {
        // This is the same search as getPart(LatLng) but without the distance limit: with two or
        // more points it returns the closest segment index, and with fewer it returns 0.
        double minDistance = 10000000000000.0;
        int pointIndex = 0;
        LatLng checkpoint = new LatLng(lat, lon);

        for (int i = 0; i < coords.size() - 1; i++) {
            LatLng a = coords.get(i).getLatLng();
            LatLng b = coords.get(i + 1).getLatLng();
            double distanceToLine = PolyUtil.distanceToLine(checkpoint, a, b);
            if (distanceToLine < minDistance) {
                minDistance = distanceToLine;
                pointIndex = i;
            }
        }

        return pointIndex;
    }

    //----------перевод длины вдоль маршрута в координаты----------
    public class LinearSeqResult {
        /**
         * Holds the interpolated point, the length it was computed for, and the index of the
         * segment's start point, where the next sequential search begins.
         */
        public SimpleCoords coord;
        public double lastLength;
        public int partIdx;
    }

    public SimpleCoords LinearToCoords(double newLength) {
        SimpleCoords retCoord = null;
        int curPartIdx = 0;

        // Finds the first point whose cumulative length reaches newLength; the segment ending at
        // that point starts one index earlier.
        for (curPartIdx = 0; curPartIdx < coords.size(); curPartIdx++) {
            SimpleCoords curCoord = coords.get(curPartIdx);
            if (curCoord.length >= newLength) {
                break;
            }
        }

        if (curPartIdx > 0) {
            curPartIdx--;
        }
        // A length past the last point leaves the index at the last point, so null is returned; a
        // length at or before the first point uses segment 0.
        if (curPartIdx >= coords.size() - 1) {
            return null;
        }

        SimpleCoords prevPoint = coords.get(curPartIdx);
        SimpleCoords curPoint = coords.get(curPartIdx + 1);

        //если координаты совпали, продолжать нельзя, координаты станут неопределенными (0/0)
        double lenToUse = newLength;
        // The offset inside the segment is newLength minus the start point's length; for segment
        // 0, newLength is used as it is.
        if (curPartIdx > 0) {
            lenToUse -= coords.get(curPartIdx).length;
        }

        double localLength = MapUtils.getDistance(prevPoint, curPoint);

        // Two equal consecutive points give a zero length, and returning null here avoids dividing
        // by it.
        if (localLength == 0) {
            return null;
        }
        // Latitude and longitude are interpolated linearly. For example, with a start length of
        // 200, a 100 m segment and newLength 250, the progress is 0.5, which is the segment
        // midpoint.
        double localProgress = lenToUse / localLength;
        double outLon = (double) prevPoint.lon() + ((double) curPoint.lon() - (double) prevPoint.lon()) * localProgress;
        double outLat = (double) prevPoint.lat() + ((double) curPoint.lat() - (double) prevPoint.lat()) * localProgress;

        retCoord = new SimpleCoords(outLat, outLon);
        // The result takes the bearing stored at the segment's end point, which updateLength
        // computed from the start point towards it.
        retCoord.bearing = curPoint.bearing;
        return retCoord;
    }

    public boolean loaded() {
        // Returns true only once load has published a non-empty list.
        if (coords != null && coords.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    //То же, что LinearToCoords, но для последовательного растущего или убывающего набора значений:
    // поиск отрезка продолжается с отрезка из предыдущего результата
    public LinearSeqResult LinearToCoordsSeq(double newLength, LinearSeqResult prevResult) {
        if (coords == null) {
            return null;
        }

        SimpleCoords retCoord = null;
        int curPartIdx = 0;

        // Without a previous result, the search walks forward from point 0; with one, it starts at
        // the previous segment and walks backward when newLength is smaller than the previous
        // length.
        int step = 1;
        if (prevResult != null) {
            double curLength = prevResult.lastLength;
            if (newLength < curLength) {
                step = -1;
            }
            curPartIdx = prevResult.partIdx;
        }

        for (; curPartIdx < coords.size() && curPartIdx >= 0; curPartIdx += step) {
            SimpleCoords curCoord = coords.get(curPartIdx);
            // Going forward, the search stops at the first point at or past newLength, as in
            // LinearToCoords.
            if (step > 0 && curCoord.length >= newLength) {
                break;
            }
            if (step < 0 && curCoord.length <= newLength) {
                // Going backward, the search stops at the first point at or below newLength and
                // steps one forward, so the decrement below makes that point the segment start.
                // For example, starting at 5 and stopping at 4 gives 5, then 4.
                curPartIdx++;
                break;
            }
        }



        if (curPartIdx > 0) {
            curPartIdx--;
        }
        // Running past the last point, or below index 0 when every point is longer than newLength,
        // gives null.
        if (curPartIdx >= coords.size() - 1) {
            return null;
        }
        if (curPartIdx < 0) {
            return null;
        }

        SimpleCoords prevPoint = coords.get(curPartIdx);
        SimpleCoords curPoint = coords.get(curPartIdx + 1);

        //если координаты совпали, продолжать нельзя, координаты станут неопределенными (0/0)

        double lenToUse = newLength;
        if (curPartIdx > 0) {
            lenToUse -= coords.get(curPartIdx).length;
        }
        double localLength = MapUtils.getDistance(prevPoint, curPoint);

        if (localLength <= 0) {
            return null;
        }

        double localProgress = lenToUse / localLength;

        // A progress above 1 means the length lies beyond this segment, so null is returned
        // instead of an extrapolated point.
        if (localProgress > 1) {
            return null;
        }
        double outLon = prevPoint.lon() + (curPoint.lon() - prevPoint.lon()) * localProgress;
        double outLat = prevPoint.lat() + (curPoint.lat() - prevPoint.lat()) * localProgress;
        retCoord = new SimpleCoords(outLat, outLon);
        retCoord.bearing = curPoint.bearing;

        // The segment start index is stored so that the next call can resume the search from it.
        LinearSeqResult newRes = new LinearSeqResult();
        newRes.coord = retCoord;
        newRes.lastLength = newLength;
        newRes.partIdx = curPartIdx;
        return newRes;
    }
    //----------перевод длины вдоль маршрута в координаты----------КОНЕЦ//

    public static LatLng latLonFromCoords(Coords coords) {
        // SimpleCoords supplies its own LatLng, and any other Coords is turned into a new LatLng
        // from its lat and lon.
        if (coords instanceof SimpleCoords) {
            return ((SimpleCoords) coords).getLatLng();
        } else {
            return new LatLng(coords.lat(), coords.lon());
        }
    }

}
