package com.torvifen.mosgortrans.navigator;

import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePlan;

import org.jetbrains.annotations.NotNull;

/**
 * Состояние ядра движения
 */
public class NavigatorState2 {

    /**
     * The fields are package-private and read directly by MovementCalculator. The indices are not
     * checked against the plan here.
     */
    @NotNull
    RoutePlan plan;
    int routePartIndex; // текущий номер части в маршрутной карте
    int routePartPointIndex; // номер точки траектории в текущей части

    /**
     * Создает состояние навигатора, заданное планом
     */
    public static NavigatorState2 create(@NotNull RoutePlan plan) {
        // Starts at the first point of the first part.
        return new NavigatorState2(plan, 0, 0);
    }

    /**
     * Создает состояние с заданными номерами части и точки
     */
    public static NavigatorState2 createWithStep(@NotNull RoutePlan plan, int routePartIndex, int routePartPointIndex) {
        return new NavigatorState2(plan, routePartIndex, routePartPointIndex);
    }

    private NavigatorState2(@NotNull RoutePlan plan, int routePartIndex, int routePartPointIndex) {
        this.plan = plan;
        this.routePartIndex = routePartIndex;
        this.routePartPointIndex = routePartPointIndex;
    }

    /**
     * Возвращает длину текущей части маршрута
     */
    public int getPartDistance() {
        // Throws if routePartIndex is outside the plan's parts list.
        RoutePart part = plan.parts().get(routePartIndex);
        return part.distance();
    }

    /**
     * Возвращает строку с количеством точек в каждой части
     */
    public String getPlanCountersString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < plan.parts().size(); i++) {
            RoutePart part = plan.parts().get(i);
            sb.append(String.format("part=%d points=%d\n", i, part.points().size()));
        }
        return sb.toString();
    }

    @NotNull
    public RoutePlan getPlan() {
        return plan;
    }

    public int getRoutePartIndex() {
        return routePartIndex;
    }

    public int getRoutePartPointIndex() {
        return routePartPointIndex;
    }

    @Override
    public String toString() {
        return "{" +
                "part=" + routePartIndex +
                ", point=" + routePartPointIndex +
                '}';
    }
}
