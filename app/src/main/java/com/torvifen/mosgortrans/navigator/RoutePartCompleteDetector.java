/*
 * Decides from a series of location fixes whether one part of a route plan is finished. The
 * constructor reads four thresholds from preferences, fixes the part and its last point, and
 * records its own creation time. isComplete first compares each fix with that last point, by
 * distance and by time spent in an almost-complete zone. As a last check it calls isOnNext, which
 * asks whether the fix already lies on a later part. isComplete keeps state between calls, so one
 * detector serves one part across a sequence of fixes.
 */
package com.torvifen.mosgortrans.navigator;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.util.MapUtils;

import hirondelle.date4j.DateTime;

import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

/**
 * Class for detect to current route part complete and to next route part captured.
 */
public class RoutePartCompleteDetector {

    public final double DIST_ROUTEPART_COMPLETE;           // distance for route complate in meters
    public final double DIST_ROUTEPART_ALMOST_COMPLETE;    // distance for almost route complate in meters
    public final double DIST_ROUTEPART_ALMOST_COMPLETE_OUT;// distance for out almost route complate in meters
    /**
     * Seconds. Used both as the dwell time inside the almost-complete zone and as the minimum age
     * of the detector for the leave-zone rule.
     */
    public final int TIME_TO_COMPLETE_AFTER_ALMOST;

    @NotNull
    final RoutePlan plan;
    final int index;
    @NotNull
    final RoutePart part;
    @NotNull
    final Coords lastPartPoint;
    @NotNull
    final DateTime start;
    /**
     * Time of the first fix within DIST_ROUTEPART_ALMOST_COMPLETE; null until then and never reset
     * afterwards.
     */
    DateTime inAlmostCompleteZone;
    double lastDistanceToComplete;

    private RoutePartCompleteDetector(RoutePlan plan, int index, IPreferencesInteractor preferences) {
        DIST_ROUTEPART_COMPLETE = preferences.navigatorPartCompleteDistance();
        DIST_ROUTEPART_ALMOST_COMPLETE = preferences.navigatorPartAlmostCompleteDistance();
        DIST_ROUTEPART_ALMOST_COMPLETE_OUT = preferences.navigatorPartAlmostCompleteOutDistance();
        TIME_TO_COMPLETE_AFTER_ALMOST = preferences.navigatorPartAlmostCompleteOutTime();

        this.plan = plan;
        this.index = index;
        this.part = plan.parts().get(index);
        // Throws if the part has no points; this last point is the target that isComplete measures
        // against.
        this.lastPartPoint = part.points().get(part.points().size() - 1);
        this.start = DateTime.now(TimeZone.getDefault());
    }

    public static RoutePartCompleteDetector create(RoutePlan plan, int index, IPreferencesInteractor preferences) {
        return new RoutePartCompleteDetector(plan, index, preferences);
    }

    public double distanceFromCurrentPart(Coords location) {
        return TimeCalculator.distanceFromPart(part, location);
    }

    public boolean isOnNext(Coords location) {
        if (index == plan.parts().size() - 1) return false;
        // While the fix is still within the completion distance of the current part, it does not
        // count as being on a later one.
        if (distanceFromCurrentPart(location) < DIST_ROUTEPART_COMPLETE) return false;

        for (int j = index + 1; j < plan.parts().size(); j++) {
            RoutePart partNext = plan.parts().get(j);
            double dist = partNext.distance().intValue();
            final LatLng curLatLng = MapUtils.LatLngBuilder(location);
            {
                for (int i = 0; i < partNext.points().size() - 1; i++) {
                    // Distance in meters from the fix to the segment from point i to i+1; any
                    // segment of any later part within the completion distance is enough.
                    double minPathToCur = PolyUtil.distanceToLine(curLatLng, MapUtils.LatLngBuilder(partNext.points().get(i)), MapUtils.LatLngBuilder(partNext.points().get(i + 1)));
                    if (minPathToCur < DIST_ROUTEPART_COMPLETE) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Determine, if current part is complete.
     *
     * @param location location for compare with compete point
     * @return true, if current part is complete
     */
    public boolean isComplete(Coords location) {
        boolean result = false;
        if (location != null) {
            double dist = MapUtils.computeDistanceBetween(location, lastPartPoint);
            if (dist <= DIST_ROUTEPART_COMPLETE) {
                result = true;
            } else {
                DateTime now = DateTime.now(TimeZone.getDefault());
                if (dist <= DIST_ROUTEPART_ALMOST_COMPLETE) {
                    if (inAlmostCompleteZone != null) {
                        // Seconds from entering the zone to now; e.g. entering 40 s ago with a 30
                        // s limit gives 40 > 30, which completes.
                        double durationInAlmost = inAlmostCompleteZone.numSecondsFrom(now);
                        if (durationInAlmost > TIME_TO_COMPLETE_AFTER_ALMOST) {
                            return true;
                        }
                    } else {
                        inAlmostCompleteZone = now;
                    }
                }
                // Having once been near the end and now being at least the out distance away
                // counts as passing the end. This needs the detector's age, counted from
                // construction, to exceed the limit.
                if (inAlmostCompleteZone != null && dist >= DIST_ROUTEPART_ALMOST_COMPLETE_OUT) {
                    double duration = start.numSecondsFrom(now);
                    if (duration > TIME_TO_COMPLETE_AFTER_ALMOST) {
                        return true;
                    }
                }
                // Distance grew since the previous fix and the fix lies on a later part. Since the
                // field starts at 0.0, isOnNext is tried on the first call whenever dist is
                // positive.
                if (lastDistanceToComplete < dist && isOnNext(location)) {
                    result = true;
                    return result;
                }
                // The early returns above skip this, so it holds the last distance that did not
                // complete.
                lastDistanceToComplete = dist;
            }
        }
        return result;
    }
}
