/* Stand-in for Google Play services maps' Marker (needs Play services on a device): keeps its options; changes, removal and the info window go through its map. */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.internal.MapHost;

public final class Marker {
    private final MapHost host;
    private final String id;
    private final MarkerOptions options;
    private Object tag;
    private float alpha = 1f;

    public Marker(MapHost host, String id, MarkerOptions options) {
        this.host = host;
        this.id = id;
        this.options = options.copy();
    }

    public String getId() {
        return id;
    }

    public void remove() {
        host.remove(this);
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        if (position == null) throw new NullPointerException("null position");
        options.position(position);
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setTitle(String title) {
        options.title(title);
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void setSnippet(String snippet) {
        options.snippet(snippet);
    }

    /** Stand-in accessor: the icon last set, or null for the default marker. */
    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public void setAnchor(float u, float v) {
        options.anchor(u, v);
    }

    public void setInfoWindowAnchor(float u, float v) {
        options.infoWindowAnchor(u, v);
    }

    public void setRotation(float rotation) {
        options.rotation(rotation);
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
        if (!visible && isInfoWindowShown()) hideInfoWindow();
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    /** Stand-in accessor: the marker's current settings (anchors, icon...). */
    public MarkerOptions getOptions() {
        return options;
    }

    @Override
    public String toString() {
        return "Marker{" + id + " " + options.getPosition() + " " + options.getTitle() + "}";
    }
}
