package com.torvifen.mosgortrans.navigator;

import android.support.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.util.MapUtils;
import com.torvifen.mosgortrans.util.Preconditions;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

/**
 * Maps time on a route plan to a position on it. Every part time is divided by timeCompressor, so
 * 2 plays a 120 s part in 60 s.
 */
public class TimeCalculator {
    private final RoutePlan plan;
    private final double timeCompressor;

    private TimeCalculator(RoutePlan plan, double timeCompressor) {
        this.plan = plan;
        this.timeCompressor = timeCompressor;
    }

    public static TimeCalculator create(@NotNull RoutePlan plan, double timeCompressor) {
        return new TimeCalculator(plan, timeCompressor);
    }

    /**
     * Первая точка маршрута. В ней пользователь будет находиться в момент времени 0 секунд на маршруте.
     */
    @NonNull
    public Coords firstPoint() {
        // Needs a plan whose first part has at least one point.
        return plan.parts().get(0).points().get(0);
    }

    @NonNull
    public Coords lastPoint() {
        return lastPoint(plan);
    }

    @NonNull
    public static Coords lastPoint(@NotNull RoutePlan plan) {
        // Needs a plan whose last part has at least one point.
        List<Coords> pointsInLastPart = plan.parts().get(plan.parts().size() - 1).points();
        Coords lastPoint = pointsInLastPart.get(pointsInLastPart.size() - 1);
        return lastPoint;
    }

    /**
     * Позволяет получить сегмент плана и координаты пользователя по перешедшему количеству времени от начала маршрута.
     * <p>
     * NOTE: нужно выбирать RoutePart плана со сглаженными стыками
     */
    @NonNull
    public NavigationVector calcLocationBySecondsFromStart(double secondsFromStart) {
        Preconditions.checkIsTrue(secondsFromStart >= 0);

        double sumTimeBeforeCurrentPart = 0;
        RoutePart currentPart = null;
        for (RoutePart part : plan.parts()) { // Переходим по частям до тех пор, пока не найдём нужную
            double partTime = part.time() / timeCompressor;
            // The strict comparison puts a moment exactly on a part boundary into the next part. A
            // moment past the whole plan leaves currentPart null.
            if (secondsFromStart < sumTimeBeforeCurrentPart + partTime) {
                currentPart = part;
                break;
            }
            sumTimeBeforeCurrentPart += partTime;
        }


        NavigationVector vector;
        if (currentPart == null) {
            // Past the end of the plan, the user stays at the last point, with no speed or
            // heading.
            vector = new NavigationVector(lastPoint());
        } else {
            double secondsInCurrentPart = secondsFromStart - sumTimeBeforeCurrentPart;
            Preconditions.checkIsTrue(secondsInCurrentPart >= 0);

            vector = calcLocationBySecondsFromStart(currentPart, secondsInCurrentPart);
        }
        return vector;
    }

    /**
     * Позволяет получить координаты пользователя по прошедшему количеству времени на маршруте.
     * <p>
     * NOTE: нужно выбирать RoutePart плана со сглаженными стыками
     */
    @NonNull
    public NavigationVector calcLocationBySecondsFromStart(@NotNull RoutePart part, double secondsInPart) {
        Preconditions.checkIsTrue(secondsInPart >= 0);
        double distance = part.distance();
        // The speed uses the compressed time, e.g. 600 m over 120 s with compressor 2 gives 10
        // m/s.
        double averageSpeedOnCurrentPart = distance / (part.time() / timeCompressor); // Метров в секунду

        // Вычисляем позицию пользователя на отрезке, прибавив к значению старта позиции пользователя значение за сколько
        // времени пользователь дошёл до него.
        double possibleUserMovedOnCurrentPartInMeters = averageSpeedOnCurrentPart * (secondsInPart); // прошёл метров

        // Clamps to the part's last point and returns it without speed or heading.
        if (possibleUserMovedOnCurrentPartInMeters >= part.distance()) { // Пользователь уже дошёл до конца отрезка
            return new NavigationVector(part.points().get(part.points().size() - 1));
        }

        double sumMovedOnCurrentPartInMeters = 0;
        // Starting from the first point makes the first step zero meters. The strict comparison
        // below then skips it.
        Coords startPoint = part.points().get(0);
        Coords nextPoint = null;

        // Проходим по плану, пока пользователь не дошёл и сохраняем точку, на которой он дошел

        for (Coords point : part.points()) {
            double stepInMeters = MapUtils.computeDistanceBetween(startPoint, point);

            if ((possibleUserMovedOnCurrentPartInMeters < (sumMovedOnCurrentPartInMeters + stepInMeters))) {
                nextPoint = point;
                break;
            }

            sumMovedOnCurrentPartInMeters += stepInMeters;
            startPoint = point;
        }

        if (nextPoint == null) { // Пользователь уже дошёл до конца отрезка
            return new NavigationVector(part.points().get(part.points().size() - 1));
        }

        // Вычисляем позицию пользователя на отрезке, прибавив к значению старта позиции пользователя значение за сколько
        // времени пользователь дошёл до него.
        double userMovedOnCurrentStep = possibleUserMovedOnCurrentPartInMeters - sumMovedOnCurrentPartInMeters; // прошёл метров
        // The user is placed along the current segment's direction, offset from its start vertex
        // by the meters left over.
        double heading = MapUtils.computeHeading(startPoint, nextPoint);
        Coords userPointCalculatedByTime = MapUtils.computeOffset(startPoint, userMovedOnCurrentStep, heading);

        return new NavigationVector(userPointCalculatedByTime, averageSpeedOnCurrentPart, heading);
    }

    /**
     * Возвращает расстояние от точки до самой близкой точки в маршруте.
     */
    public static double distanceFromPlan(@NotNull RoutePlan plan, @NotNull Coords point) {
        // Stays Double.MAX_VALUE when the plan has no part with at least two points.
        double minDistance = Double.MAX_VALUE;
        for (RoutePart part : plan.parts()) {
            double distance = distanceFromPart(part, point);
            if (distance < minDistance) {
                minDistance = distance;
            }
        }
        return minDistance;
    }

    /**
     * Возвращает расстояние от точки до самой близкой точки в маршруте.
     */
    public static double distanceFromPart(@NotNull RoutePart part, @NotNull Coords point) {
        double minDistance = Double.MAX_VALUE;
        LatLng checkpoint = MapUtils.LatLngBuilder(point);
        // Needs two points per segment, so a part with fewer points gives Double.MAX_VALUE.
        for (int i = 0; i < part.points().size() - 1; i++) {
            double distance = PolyUtil.distanceToLine(checkpoint, MapUtils.LatLngBuilder(part.points().get(i)),
                    MapUtils.LatLngBuilder(part.points().get(i + 1)));
            if (distance < minDistance) {
                minDistance = distance;
            }
        }
        return minDistance;
    }

    /**
     * Позволяет получить общую длину плана в метрах.
     */
    public static double getPlanDistance(@NotNull RoutePlan plan) {
        // The reduce has no seed, so a plan with no parts gives no value and fails instead of
        // returning 0.
        return Observable.from(plan.parts())
                .map(RoutePart::distance)
                .reduce((first, second) -> first + second)
                .toBlocking()
                .first();
    }

    /**
     * Позволяет получить процент прохождения маршрута.
     */
    public static double getPlanProgressByDistance(@NotNull RoutePlan plan, int partIndex, @NotNull Coords point) {
        double planDistance = getPlanDistance(plan);
        double partOffsetFromPlanStart = getStartOfPartOffsetFromPlanStart(plan, partIndex);
        double offsetFromPartStart = getPointOffsetFromPartStart(plan.parts().get(partIndex), point);

        // Returns a fraction, not a percent. Parts of 100 m and 300 m with 50 m into part 1 give
        // (100 + 50) / 400 = 0.375.
        return (partOffsetFromPlanStart + offsetFromPartStart) / planDistance;
    }

    /**
     * Позволяет получить процент прохождения маршрута по времени.
     */
    public static double getPlanProgressByTime(@NotNull RoutePlan plan, int partIndex, @NotNull Coords point, int timeCompressor) {
        RoutePart part = plan.parts().get(partIndex);
        double planTime = plan.time();
        double timeBeforePart = partIndex == 0 ? 0 : Observable.from(plan.parts())
                .map(RoutePart::time)
                .take(partIndex)
                .reduce((first, second) -> first + second)
                .toBlocking()
                .first();
        double offsetFromPartStart = getPointOffsetFromPartStart(part, point);
        // The share of the part's distance is turned into the same share of its time. Half of a
        // 200 s part counts as 100 s.
        double relativeTime = offsetFromPartStart / part.distance();
        double timeOnCurrentPart = relativeTime * part.time();
        return (timeBeforePart + timeOnCurrentPart) / planTime;
    }

    public static double getStartOfPartOffsetFromPlanStart(@NotNull RoutePlan plan, int partIndex) {
        // Index 0 is handled apart because take(0) would leave the seedless reduce with nothing to
        // emit.
        return partIndex == 0 ? 0 : Observable.from(plan.parts())
                .map(RoutePart::distance)
                .take(partIndex)
                .reduce((first, second) -> first + second)
                .toBlocking()
                .first();
    }

    /**
     * Adds the segment lengths up to the nearest segment's start vertex. It then adds the straight
     * distance from that vertex to the point, not its projection onto the segment.
     */
    public static double getPointOffsetFromPartStart(@NotNull RoutePart part, @NotNull Coords point) {
        double sum = 0;
        int pointIndex = getPartPointIndex(part, point);
        for (int i = 0; i < pointIndex; i++) {
            double distance = MapUtils.computeDistanceBetween(part.points().get(i), part.points().get(i + 1));
            sum += distance;
        }
        double last = MapUtils.computeDistanceBetween(part.points().get(pointIndex), point);
        sum += last;
        return sum;
    }

    /**
     * позиция первой точки роута, от которой берется смещение точки.
     *
     * @param part  роут.
     * @param point точка, для которой нужно получить смещение.
     */
    public static int getPartPointIndex(@NotNull RoutePart part, @NotNull Coords point) {
        // The search starts from the part length, so a point farther than that from every segment
        // keeps index 0. Ties keep the earlier segment. The result is the start vertex of the
        // nearest segment, never the last point of a part with two or more points.
        double minDistance = part.distance();
        int pointIndex = 0;
        LatLng checkpoint = MapUtils.LatLngBuilder(point);
        for (int i = 0; i < part.points().size() - 1; i++) {
            double distance = PolyUtil.distanceToLine(checkpoint, MapUtils.LatLngBuilder(part.points().get(i)),
                    MapUtils.LatLngBuilder(part.points().get(i + 1)));
            if (distance < minDistance) {
                minDistance = distance;
                pointIndex = i;
            }
        }
        return pointIndex;
    }

    /**
     * @param secondsFromLastVector секунды после точки lastVector отсчитывается новое местоположение пользователя.
     */
    public @NotNull
    NavigationVector calcLocationBySecondsFromPoint(@NotNull RoutePart part,
                                                    @NotNull NavigationVector lastVector,
                                                    double secondsFromLastVector) {
        Preconditions.checkIsTrue(secondsFromLastVector >= 0);
        double distance = part.distance();
        double averageSpeedOnCurrentPart = distance / (part.time() / timeCompressor); // Метров в секунду

        int partPointIndex = getPartPointIndex(part, lastVector.coords);
        // getPartPointIndex returns size - 1 only for a one-point part, so only such a part takes
        // the else branch.
        if (partPointIndex != part.points().size() - 1) {
            double distanceFromNearestPointToLastVectorInMeters =
                    MapUtils.computeDistanceBetween(part.points().get(partPointIndex), lastVector.coords);
            double distanceFromLastVectorInMeters = averageSpeedOnCurrentPart * (secondsFromLastVector);
            // смотрим дальше точки, которая была четче перед точкой от lastVector.
            double totalOffsetFromPartPoint =
                    distanceFromNearestPointToLastVectorInMeters + distanceFromLastVectorInMeters;
            // на сколько метров устойчиво пользователь преодолел на данном плана
            double sumMovedOnCurrentPartInMeters = 0;
            Coords partPointUpdated = null;
            Coords partPointNextUpdated = null;
            // Walks forward only from that vertex, so the result never lies before the nearest
            // segment.
            for (int i = partPointIndex; i < part.points().size() - 1; i++) {
                double stepInMeters =
                        MapUtils.computeDistanceBetween(part.points().get(i), part.points().get(i + 1));
                if ((totalOffsetFromPartPoint < (sumMovedOnCurrentPartInMeters + stepInMeters))) {
                    partPointUpdated = part.points().get(i);
                    partPointNextUpdated = part.points().get(i + 1);
                    break;
                }
                sumMovedOnCurrentPartInMeters += stepInMeters;
            }
            // пользователь уже прошел весь план и дошел до конца.
            if (partPointUpdated == null && partPointNextUpdated == null) {
                return new NavigationVector(part.points().get(part.points().size() - 1));
            }

            double userMovedOnCurrentStep = totalOffsetFromPartPoint - sumMovedOnCurrentPartInMeters; // прошёл метров
            double heading = MapUtils.computeHeading(partPointUpdated, partPointNextUpdated);
            Coords userPointCalculatedByTime = MapUtils.computeOffset(partPointUpdated, userMovedOnCurrentStep, heading);
            return new NavigationVector(userPointCalculatedByTime, averageSpeedOnCurrentPart, heading);
        } else { // пользователь уже прошел весь план и дошел до конца.
            return new NavigationVector(part.points().get(part.points().size() - 1));
        }
    }
}
