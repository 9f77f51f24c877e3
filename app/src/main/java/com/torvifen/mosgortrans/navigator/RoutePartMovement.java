package com.torvifen.mosgortrans.navigator;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.util.Preconditions;

import hirondelle.date4j.DateTime;

import java.util.List;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;

public class RoutePartMovement {
    /**
     * Age in seconds under which the last GPS vector is returned as is.
     */
    private final double TIME_USE_REALCOORDINATES_TIMEOUT_SECONDS = 5;
    @NotNull
    final RoutePlan plan;
    final int index;
    @NotNull
    final RoutePart part;
    @NotNull
    final Coords lastPartPoint;
    @NotNull
    final DateTime start;
    @NotNull
    final List<TransportTypes> transportTypes;
    @NotNull
    private final TimeCalculator timeCalculator;
    @Nullable
    private NavigationVector lastVector;
    @Nullable
    private DateTime lastVectorDt;

    private RoutePartMovement(@NotNull RoutePlan plan, int index, double timeCompressor) {
        this.plan = plan;
        this.index = index;
        this.part = plan.parts().get(index);
        this.lastPartPoint = part.points().get(part.points().size() - 1);
        this.start = DateTime.now(TimeZone.getDefault());
        this.timeCalculator = TimeCalculator.create(plan, timeCompressor);
        // One type per part, in plan order, so list positions match part indexes.
        this.transportTypes = Observable.from(plan.parts())
                .map(p -> TransportTypes.findByValue(p.transport().transport_type()))
                .toList().toBlocking().first();
    }

    public static RoutePartMovement create(@NotNull RoutePlan plan, int index, double timeCompressor) {
        return new RoutePartMovement(plan, index, timeCompressor);
    }

    /**
     * Определит - нужно ли использовать рассчёт перемещения по времени, или можно использовать данные с GPS
     *
     * @return true - использовать рассчёт перемещения по времени
     */
    private boolean isMovementByTime() {
        TransportTypes tr = TransportTypes.findByValue(part.transport().transport_type());
        if (!TransportTypes.isMetro(tr)) {
            // если идем пешком и перед нам метро, а за нами еще метро / пешеход, то не используем GPS
            if (index > 0 && TransportTypes.isWalk(tr)) {
                // Starts at the previous part and stops at the first part that is neither metro
                // nor walk. Example: types bus, metro, walk, metro at index 2 give metro, walk,
                // metro, so the result is true.
                List<TransportTypes> transportFromPrev = Observable.from(transportTypes)
                        .skip(index - 1).takeWhile(v -> TransportTypes.isMetro(v) || TransportTypes.isWalk(v))
                        .toList().toBlocking().first();
                // Needs the previous, current and next parts; fewer means the run was cut by other
                // transport or the route ends.
                if (transportFromPrev.size() < 3)
                    return false;
                // Positions 0 and 2 are the parts at index-1 and index+1.
                return TransportTypes.isMetro(transportFromPrev.get(0)) &&
                        TransportTypes.isMetro(transportFromPrev.get(2));
            }
            return false;
        }
        return true;
    }

    /**
     * Установить реальную координату от GPS
     *
     * @param vector реальная координата от GPS
     */
    public void setRealMovement(@NotNull NavigationVector vector) {
        // Both fields are set together, which getMovement relies on when checking them.
        this.lastVector = vector;
        this.lastVectorDt = DateTime.now(TimeZone.getDefault());
    }

    /**
     * Получить точку + скорость, наиболее точного предсказания текущей позиции.
     * Есть 2 варианта:
     * - предсказание по времени
     * - реальное положение от GPS
     * <p/>
     * Выбор какой из вариантов использовать, ложить на этот класс. Этот класс специально сделан,
     * чтоб централизовать все решения.
     *
     * @param alwaysUseRealCoord true - всегда использовать последнюю реальную координату от GPS, если она есть
     *                           и перемещение не рассчитывается по времени
     * @return точка + скорость
     */
    @NotNull
    public NavigationVector getMovement(boolean alwaysUseRealCoord) {
        DateTime now = DateTime.now(TimeZone.getDefault());
        // Seconds since this object was created, used for time-based prediction.
        double duration = this.start.numSecondsFrom(now);
        NavigationVector vector;

        // используем предсказание по времени, если:
        // - это метро или пешком экстренно из метро
        // - у нас вообще нет координаты от GPS
        if (isMovementByTime() || lastVectorDt == null && lastVector == null) {
            vector = timeCalculator.calcLocationBySecondsFromStart(part, duration);
        } else {
            Preconditions.checkNotNull(lastVector);
            Preconditions.checkNotNull(lastVectorDt);
            double durationFromRealMovement = this.lastVectorDt.numSecondsFrom(now);
            // если координата от GPS устарела, то предсказываем от неё по времени и текущей скорости
            boolean useRealCoordinate = alwaysUseRealCoord || durationFromRealMovement < TIME_USE_REALCOORDINATES_TIMEOUT_SECONDS;
            if (useRealCoordinate) {
                vector = lastVector;
            } else {
                vector = timeCalculator.calcLocationBySecondsFromPoint(part, lastVector, durationFromRealMovement);
            }
        }
        return vector;
    }
}
