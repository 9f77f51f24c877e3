/*
 * Walks a user along a RoutePlan held in a NavigatorState2 cursor, which is a part index plus a
 * point index within that part. It finds the previous, current and next trajectory points,
 * including across part joins. isTimeToNextStepOnRoute compares a position with the segments
 * around the current point. doNextStep or doNextPart then build a new state, which takes effect
 * only once it is passed to updateState. calcNextCoords simulates the next position from the
 * part's average speed, either along the route or due north when modeMoveOutOfRoute is set.
 */
package com.torvifen.mosgortrans.navigator;

import android.support.annotation.NonNull;

import com.google.maps.android.PolyUtil;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.util.MapUtils;
import com.torvifen.mosgortrans.util.Preconditions;

import java.util.List;

public class MovementCalculator {

    /**
     * Шаг по времени dt в секундах
     */
    public static final int dt = 1;
    /**
     * Threshold for treating two positions as one point, or a segment as having zero length; it is
     * compared with results of MapUtils.computeDistanceBetween.
     */
    public static final double epsilon = 1e-8;
    // Двигаем только по маршруту или можем вне маршрута?
    private boolean modeMoveOutOfRoute;
    /**
     * Cursor into the plan; this class only reads it, and the step methods return new instances,
     * so it changes only through the constructor or updateState.
     */
    private NavigatorState2 state;

    public MovementCalculator(NavigatorState2 state) {
        this.state = state;
    }

    public static class Test {
        public static void run(RoutePlan plan) {
        }
    }

    private boolean isFirstRoutePart() {
        return state.routePartIndex == 0;
    }

    /**
     * The precondition guards an index past the last part; for a valid index the result is true
     * only on the final part.
     */
    private boolean isLastRoutePart() {

        RoutePlan plan = state.plan;
        int routePartIndex = state.routePartIndex;

        Preconditions.checkIsTrue(routePartIndex < plan.parts().size());
        return routePartIndex == plan.parts().size() - 1;
    }

    private boolean isFirstPointInRoutePart() {
        return state.routePartPointIndex == 0;
    }

    /**
     * True at the final point of the current part, which is where nextPoint and doNextStep cross
     * into the next part.
     */
    private boolean isLastPointInRoutePart() {

        RoutePlan plan = state.plan;
        int routePartIndex = state.routePartIndex;
        int routePartPointIndex = state.routePartPointIndex;

        Preconditions.checkIsTrue(routePartIndex < plan.parts().size());
        RoutePart part = plan.parts().get(routePartIndex);
        Preconditions.checkIsTrue(routePartPointIndex < part.points().size());
        return routePartPointIndex == part.points().size() - 1;
    }

    /**
     * @return первая точка на маршруте
     */
    @NonNull
    private Coords firstPoint() {
        // Point 0 of part 0, the route start used by isUserNearFirstPoint and distanceToStart.
        RoutePlan plan = state.plan;

        RoutePart part = plan.parts().get(0);
        Preconditions.checkIsTrue(plan.parts().size() > 0);
        Coords coords = part.points().get(0);
        Preconditions.checkNotNull(coords);
        return coords;
    }

    /**
     * @return последняя точка на маршруте
     */
    @NonNull
    private Coords lastPoint() {

        RoutePlan plan = state.plan;

        // Last point of the last part; nextPoint also returns it when the cursor already sits
        // there, so the next segment then has zero length.
        RoutePart part = plan.parts().get(plan.parts().size() - 1);
        Coords coords = part.points().get(part.points().size() - 1);
        Preconditions.checkNotNull(coords);
        return coords;
    }

    /**
     * @return предыдущая точка, с которой были
     */
    @NonNull
    private Coords prevPoint() {

        RoutePlan plan = state.plan;
        int routePartIndex = state.routePartIndex;
        int routePartPointIndex = state.routePartPointIndex;

        Preconditions.checkIsTrue(routePartIndex < plan.parts().size());
        Preconditions.checkIsTrue(routePartPointIndex < plan.parts().get(routePartIndex).points().size());

        // At point 0 of any later part, the previous point is the last point of the part before,
        // so segments run on without a gap across part joins. Only the very start has no
        // predecessor; callers test isFirstRoutePart and isFirstPointInRoutePart first and use the
        // user position instead.
        if (isFirstRoutePart()) {
            // В первой части
            if (isFirstPointInRoutePart()) {
                // В первой точке на первой части маршрута
                Preconditions.checkIsTrue(false, "prevPoint null");
                return null;
            } else {
                // В первой части маршрута, но не в первой точке
                Preconditions.checkIsTrue(state.routePartPointIndex - 1 >= 0);
                return currentPart().points().get(state.routePartPointIndex - 1);
            }
        } else {
            // Не в первой части маршрута
            if (isFirstPointInRoutePart()) {
                // В первой точке текущей части: берем последнюю точку предыдущей части
                return prevPart().points().get(prevPart().points().size() - 1);
            } else {
                // не в первой, не в первой
                Preconditions.checkIsTrue(state.routePartPointIndex - 1 >= 0);
                return currentPart().points().get(state.routePartPointIndex - 1);
            }
        }
    }

    /**
     * @return текущая точка, с которой мы движемся к следующей
     */
    @NonNull
    public Coords currentPoint() {

        RoutePlan plan = state.plan;
        int routePartIndex = state.routePartIndex;
        int routePartPointIndex = state.routePartPointIndex;

        Preconditions.checkIsTrue(routePartIndex < plan.parts().size());
        Preconditions.checkIsTrue(routePartPointIndex < plan.parts().get(routePartIndex).points().size());

        Coords coords = plan.parts().get(routePartIndex).points().get(routePartPointIndex);
        Preconditions.checkNotNull(coords);
        return coords;
    }

    /**
     * @return Следующая точка, к которой надо добраться
     */
    @NonNull
    private Coords nextPoint() {

        RoutePlan plan = state.plan;
        int routePartIndex = state.routePartIndex;
        int routePartPointIndex = state.routePartPointIndex;

        Preconditions.checkIsTrue(routePartIndex < plan.parts().size());
        Preconditions.checkIsTrue(routePartPointIndex < plan.parts().get(routePartIndex).points().size());

        // Example with parts of 3 and 4 points: cursor (0,1) gives part 0 point 2, (0,2) gives
        // part 1 point 0, and (1,3) gives that same last point back.
        if (isLastRoutePart()) {
            if (isLastPointInRoutePart()) {
                // Прибыли в последнюю точку маршрута
                return lastPoint();
            } else {
                // В последней части маршрута (но не самой конечной)
                Preconditions.checkIsTrue(state.routePartPointIndex + 1 < currentPart().points().size());
                return currentPart().points().get(state.routePartPointIndex + 1);
            }
        } else {
            // Не в последней части маршрута
            if (isLastPointInRoutePart()) {
                // В последней точке текущей части маршрута
                return nextPart().points().get(0);
            } else {
                // не в последней, не в последней - но есть следующая
                Preconditions.checkIsTrue(state.routePartPointIndex + 1 < currentPart().points().size());
                return currentPart().points().get(state.routePartPointIndex + 1);
            }
        }
    }

    @NonNull
    private RoutePart prevPart() {

        RoutePlan plan = state.plan;
        int routePartIndex = state.routePartIndex;

        Preconditions.checkIsTrue(routePartIndex - 1 >= 0);
        RoutePart part = plan.parts().get(routePartIndex - 1);
        Preconditions.checkNotNull(part);
        return part;
    }

    @NonNull
    private RoutePart currentPart() {

        RoutePlan plan = state.plan;
        int routePartIndex = state.routePartIndex;

        Preconditions.checkIsTrue(routePartIndex < plan.parts().size());
        RoutePart part = plan.parts().get(routePartIndex);
        Preconditions.checkNotNull(part);
        return part;
    }

    /**
     * Valid only while a next part exists; nextPoint reaches it only when isLastRoutePart is
     * false.
     */
    @NonNull
    private RoutePart nextPart() {

        RoutePlan plan = state.plan;
        int routePartIndex = state.routePartIndex;

        Preconditions.checkIsTrue(routePartIndex + 1 < plan.parts().size());
        RoutePart part = plan.parts().get(routePartIndex + 1);
        Preconditions.checkNotNull(part);
        return part;
    }

    /**
     * Пользователь находится внутри сегмента [prevPoint, currentPoint]
     */
    private boolean isUserPointInCurrentStep(Coords userPoint) {
        // At the route start there is no previous point, so the segment begins at the user
        // position itself.
        Coords A = isFirstRoutePart() && isFirstPointInRoutePart() ? userPoint : prevPoint();
        Coords B = currentPoint();
        return MapUtils.isCoordsInside(userPoint, A, B);
    }

    /**
     * Пользователь находится внутри сегмента [currentPoint, nextPoint]
     */
    private boolean isUserPointInNextStep(Coords userPoint) {
        Coords B = currentPoint();
        Coords C = nextPoint();
        return MapUtils.isCoordsInside(userPoint, B, C);
    }

    /**
     * Пользователь находится внутри сегмента [currentPartFirstPoint, currentPartLastPoint]
     */
    private boolean isUserPointInCurrentPart(Coords userPoint) {
        Coords currentPartFirstPoint = currentPart().points().get(0);
        Coords currentPartLastPoint = currentPart().points().get(currentPart().points().size() - 1);
        return MapUtils.isCoordsInside(userPoint, currentPartFirstPoint, currentPartLastPoint);
    }

    /**
     * В этой функции реализуем идею треугольника, что два любых его ребра в сумме длиннее третьего.
     */
    private double sumDistanceToPoints(Coords userPoint, Coords prevPoint, Coords currentPoint) {
        // For a user on the segment the sum equals the segment's length, and moving off it makes
        // the sum larger. So a smaller sum means the user is closer to that segment. Example: a
        // segment 100 long with the user 30 to the side of its midpoint gives 2·√(50²+30²) ≈ 117.
        return MapUtils.computeDistanceBetween(userPoint, prevPoint) + MapUtils.computeDistanceBetween(userPoint, currentPoint);
    }

    private boolean isUserNearFirstPoint(Coords userPoint) {
        return MapUtils.computeDistanceBetween(userPoint, firstPoint()) < epsilon;
    }

    private boolean isUserNearCurrentPoint(Coords userPoint) {
        return MapUtils.computeDistanceBetween(userPoint, currentPoint()) < epsilon;
    }

    /**
     * Пора ли переходить к следующему шагу маршрута
     */
    public boolean isTimeToNextStepOnRoute(Coords userPoint) {

        // Checks run in order and the first match wins. Standing on the start while the cursor is
        // at point 0 of part 0, being inside the next segment, or being on the current point
        // advances the step. Being inside the current segment holds it. Only then is the distance
        // comparison reached.
        boolean b;
        if (isUserNearFirstPoint(userPoint) && isFirstRoutePart() && isFirstPointInRoutePart()) {
            // Если пользователь в самом начале, то тут мы в любом случае двигаемся от 0 к 1
            b = true;
        } else if (isUserPointInNextStep(userPoint)) {
            // Если пользователь внутри сегмента [currentPoint, nextPoint]
            b = true;
        } else if (isUserNearCurrentPoint(userPoint)) {
            b = true;
        } else if (isUserPointInCurrentStep(userPoint)) {
            b = false;
        } else {

            // Same start substitution as in isUserPointInCurrentStep, so at point 0 of part 0 the
            // current segment runs from the user to that point.
            Coords A = isFirstRoutePart() && isFirstPointInRoutePart() ? userPoint : prevPoint();
            Coords B = currentPoint();
            Coords C = nextPoint();

            double currentStepDistance = sumDistanceToPoints(userPoint, A, B);
            double nextStepDistance = sumDistanceToPoints(userPoint, B, C);

            double ab = MapUtils.computeDistanceBetween(A, B);
            double xb = MapUtils.computeDistanceBetween(userPoint, B);

            // Advances when the next segment's triangle sum is smaller, when the user is farther
            // from B than A is (ab 100 and xb 120 mean B was passed), or when the user and both
            // ends of the current segment lie within 1.0 of each other.
            b = (currentStepDistance > nextStepDistance) || (ab < xb) || currentStepDistance < 1.0;
        }

        return b;
    }

    public boolean isMetroAtCurrentPart() {
        // Compares the current part's raw transport_type code with the METRO code.
        return currentPart().transport().transport_type() == TransportTypes.METRO.value;
    }

    @NonNull
    public NavigatorState2 doNextStep() {

        RoutePlan plan = state.plan;
        int routePartIndex = state.routePartIndex;
        int routePartPointIndex = state.routePartPointIndex;

        // There is nowhere to step past the final point of the last part; this throws instead of
        // returning, so callers must stop once that point is reached.
        if (isLastRoutePart() && isLastPointInRoutePart()) {

            Preconditions.checkIsTrue(false, "не может быть - маршрут закончен, а мы не поняли");


            throw new RuntimeException("invalid state");
        } else {
            if (isLastRoutePart()) {
                return NavigatorState2.createWithStep(plan, routePartIndex, routePartPointIndex + 1);
            } else {
                if (isLastPointInRoutePart()) {
                    // At the end of a part that is not the last, the step moves to point 0 of the
                    // next part; inside a part, or anywhere in the last part, only the point index
                    // grows.
                    return NavigatorState2.createWithStep(plan, routePartIndex + 1, 0);
                } else {
                    return NavigatorState2.createWithStep(plan, routePartIndex, routePartPointIndex + 1);
                }
            }
        }
    }

    @NonNull
    public NavigatorState2 doNextPart() {

        RoutePlan plan = state.plan;
        int routePartIndex = state.routePartIndex;

        // Skips any remaining points of the current part; in the last part it returns the same
        // state object unchanged.
        return isLastRoutePart() ? state : NavigatorState2.createWithStep(plan, routePartIndex + 1, 0);
    }

    /**
     * The calculator keeps reading the old cursor until the state from doNextStep or doNextPart is
     * passed in here.
     */
    public void updateState(NavigatorState2 state) {
        this.state = state;
    }

    private double distanceToLine(Coords user, Coords currentC1, Coords currentC2) {
        // PolyUtil gives the distance from the first point to the segment between the other two,
        // after each Coords is converted to LatLng.
        double distanceToLine = PolyUtil.distanceToLine(MapUtils.LatLngBuilder(user), MapUtils.LatLngBuilder(currentC1), MapUtils.LatLngBuilder(currentC2));
        return distanceToLine;
    }

    /**
     * Рассчитывает следующию точку для пользователя, исходя из скорости
     */
    public Coords calcNextCoords(Coords userPoint, int speed) {

        RoutePlan plan = state.plan;

        RoutePart part = currentPart();
        int distanceMeters = part.distance();
        int timeSeconds = part.time();
        // Average speed of the part from its distance and time, scaled by the speed multiplier for
        // each dt-second tick. For example, 1200 m in 600 s gives 2 m/s, and speed 3 makes dx 6 m.
        // A time of 0 with a nonzero distance makes dx infinite, so the on-route branch keeps B.
        double averageSpeedOnPart = (double) distanceMeters / timeSeconds;
        double dx = dt * averageSpeedOnPart * speed;
        Coords B;
        if (modeMoveOutOfRoute) {
            // Out-of-route mode ignores the trajectory and moves the point dx toward azimuth 0,
            // due north.
            double azimuthNorth = 0.0;
            Coords northDest = MapUtils.computeOffset(userPoint, dx, azimuthNorth);

            B = northDest;
        } else {
            // 1. Находим точки A и B
            Coords A = isFirstRoutePart() && isFirstPointInRoutePart() ? userPoint : prevPoint();
            B = currentPoint();
            double ab = MapUtils.computeDistanceBetween(A, B);
            // Если шаг длиннее оставшегося пути до B, остаемся в точке B
            if (!(dx > MapUtils.computeDistanceBetween(userPoint, B))) {
                // Мы идем точно по текущей части маршрута, целимся в точку B.
                if (Math.abs(ab) < epsilon) {
                    B = userPoint;
                } else {
                    // The offset follows the A→B heading from the user's own position, so a user
                    // off the route moves parallel to the segment rather than back onto it.
                    double alfa = MapUtils.computeHeading(A, B);
                    Coords dest = MapUtils.computeOffset(userPoint, dx, alfa);
                    double dest_a = MapUtils.computeDistanceBetween(A, dest);
                    double ub = MapUtils.computeDistanceBetween(userPoint, B);
                    double dest_b = MapUtils.computeDistanceBetween(dest, B);
                    boolean courseToCurrentPoint = isUserPointInCurrentStep(userPoint);
                    boolean courseToNextPoint = isUserPointInNextStep(dest);
                    boolean isCurrentPart = isUserPointInCurrentPart(dest);
                    double d = distanceToLine(dest, A, B);
                    // Если точка назначения уже на следующем сегменте, остаемся в точке B
                    if (!courseToCurrentPoint || !courseToNextPoint) {
                        // When the user is farther from B than A is, the heading is recomputed
                        // from the user straight toward B, so the simulated point closes in on it.
                        if (ab < ub) {
                            // делаем движение по старой траектории
                            alfa = MapUtils.computeHeading(userPoint, B);
                            dest = MapUtils.computeOffset(userPoint, dx, alfa);
                        }

                        double durr_b = MapUtils.computeDistanceBetween(userPoint, dest);
                        B = dest;
                    }
                }
            }
        }

        return B;
    }

    public double distanceToDestination(Coords userPoint) {
        return MapUtils.computeDistanceBetween(userPoint, lastPoint());
    }

    public double distanceToStart(Coords userPoint) {
        return MapUtils.computeDistanceBetween(userPoint, firstPoint());
    }

    public double distanceToCurrentPartLastPoint(Coords userPoint) {
        // End of the current part, not of the whole route.
        List<Coords> points = currentPart().points();
        return MapUtils.computeDistanceBetween(userPoint, points.get(points.size() - 1));
    }

    public double distanceToPrevPoint(Coords userPoint) {
        // At the route start there is no previous point, so the distance is reported as 0.
        return isFirstRoutePart() && isFirstPointInRoutePart() ? 0.0 : MapUtils.computeDistanceBetween(userPoint, prevPoint());
    }

    public double distanceToCurrentPoint(Coords userPoint) {
        return MapUtils.computeDistanceBetween(userPoint, currentPoint());
    }

    public double offsetFromRouteCurrentToPrevPoint(Coords userPoint) {
        // At the route start the segment begins at the user, so the offset comes out as 0.
        Coords A = isFirstRoutePart() && isFirstPointInRoutePart() ? userPoint : prevPoint();
        Coords B = currentPoint();
        double distanceToLine = distanceToLine(userPoint, A, B);
        return distanceToLine;
    }

    /**
     * Расстояние до следующей точки на траектории
     */
    public static double stepDistance(Coords userPoint, Coords step) {
        // Static and independent of the cursor, so it works for any pair of points.
        return MapUtils.computeDistanceBetween(userPoint, step);
    }

    /**
     * Азимут из userPoint в step
     */
    public static double stepAzimuth(Coords userPoint, Coords step) {
        return MapUtils.computeHeading(userPoint, step);
    }

    /**
     * Switches calcNextCoords between following the route and moving north; it is false until set.
     */
    public void setModeMoveOutOfRoute(boolean modeMoveOutOfRoute) {
        this.modeMoveOutOfRoute = modeMoveOutOfRoute;
    }
}
