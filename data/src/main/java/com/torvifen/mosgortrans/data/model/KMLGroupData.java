package com.torvifen.mosgortrans.data.model;

/**
 * A group of KML layers as kept on the device, with its expanded state in the layers dialog.
 */
public class KMLGroupData {
    private final KMLGroup group;
    private boolean expanded;

    public KMLGroupData(KMLGroup group, boolean expanded) {
        this.group = group;
        this.expanded = expanded;
    }

    public KMLGroup getGroup() {
        return group;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
