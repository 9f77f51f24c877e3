package com.torvifen.mosgortrans.wear.utils.route;

/**
 * A named point of a route part with the icon of its transport.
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
