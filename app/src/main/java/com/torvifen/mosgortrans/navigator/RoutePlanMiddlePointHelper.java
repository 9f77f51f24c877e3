/*
 * Places an optional intermediate point of a planning request within a route plan. It finds the
 * part whose first point lies nearest to it and the fraction of total part distance that comes
 * before that part. The constructor computes this once and the getters only read it. Without a
 * middle point, index and progress are -1.
 */
package com.torvifen.mosgortrans.navigator;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.util.MapUtils;
import com.torvifen.mosgortrans.util.Preconditions;

import org.jetbrains.annotations.NotNull;

public class RoutePlanMiddlePointHelper {
    @NotNull
    final RoutePlan plan;
    @NotNull
    final Coords pointM;
    @NotNull
    RoutePlanning2 planning2;
    final int indexM;
    final double progressM;

    public RoutePlanMiddlePointHelper(@NotNull RoutePlan plan, RoutePlanning2 planning2) {
        // Must be assigned before hasMiddlePoint runs below, because that reads planning2.
        this.planning2 = planning2;
        this.plan = plan;
        if (hasMiddlePoint()) {
            this.pointM = getMiddlePoint();
            double maxLengthToPt = 10000000000.0;
            int nearestIndexToM = 0;
            double length = 0;
            double lengthToM = 0;
            for (int i = 0; i < plan.parts().size(); i++) {
                final RoutePart part = plan.parts().get(i);
                length += part.distance().intValue();
                // ищем участок, начало которого ближе всего к промежуточной точке
                double lengthTo = MapUtils.computeDistanceBetween(pointM, part.points().get(0));
                // Strict comparison keeps the earliest part on ties.
                if (lengthTo < maxLengthToPt) {
                    maxLengthToPt = lengthTo;
                    nearestIndexToM = i;
                }
            }
            for (int i = 0; i < nearestIndexToM; i++) {
                final RoutePart part = plan.parts().get(i);
                lengthToM += part.distance().intValue();
            }
            indexM = nearestIndexToM;
            // E.g. parts of 100, 200 and 300 m with the nearest start at index 2 give 300 / 600 =
            // 0.5.
            progressM = lengthToM / length;
        } else {
            pointM = null;
            indexM = -1;
            progressM = -1;
        }
    }

    public boolean hasMiddlePoint() {
        return planning2.pointM().isPresent();
    }

    public Coords getMiddlePoint() {
        Preconditions.checkIsTrue(hasMiddlePoint());
        // The first point of the planning's middle-point entry is used as the point.
        return planning2.pointM().get().points().get(0);
    }

    public int getMiddlePointPartIndex() {
        Preconditions.checkIsTrue(hasMiddlePoint());
        return indexM;
    }

    /**
     * Unlike the other getters, it has no check and returns -1 when there is no middle point.
     */
    public double getMiddlePointProgress() {
        return progressM;
    }
}
