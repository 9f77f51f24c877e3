/*
 * Groups route plans under a title. The constructor sets the first plan.
 */
package com.torvifen.mosgortrans.data.model;

import java.util.ArrayList;
import java.util.List;

public class RouteGroup {
    private String title;

    private List<RoutePlan> routePlans = new ArrayList<>();

    public RouteGroup(String title, RoutePlan routePlan) {
        this.title = title;
        this.routePlans.add(routePlan);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the internal list itself, so further plans are added through it.
     */
    public List<RoutePlan> getRoutePlans() {
        return routePlans;
    }
}
