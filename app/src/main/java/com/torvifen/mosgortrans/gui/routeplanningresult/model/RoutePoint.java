package com.torvifen.mosgortrans.gui.routeplanningresult.model;

/**
 * A stop of a route part: the icon of its transport and the stop's name.
 */
public class RoutePoint {
    private final int icon;
    private final String name;

    public RoutePoint(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
