/*
 * A mutable bean describing one child row of a route item: its type, transport, image, time, walk
 * figures and text labels. Nothing is validated; each setter stores its argument as given.
 */
package com.torvifen.mosgortrans.data.model;

public class RouteItemChildEntity {

    /**
     * The int fields default to 0 until set. Fields are protected so subclasses can assign them
     * directly.
     */
    protected int type;

    protected int transportType;

    protected int imageResource;

    protected int time;

    /**
     * walkDistance and walkTime are boxed and stay null until set, so readers must check for null
     * before unboxing.
     */
    protected Integer walkDistance;

    protected Integer walkTime;

    protected String pointName;

    protected String pointLegend;

    protected String expandableInfoHeader;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTransportType() {
        return transportType;
    }

    public void setTransportType(int transportType) {
        this.transportType = transportType;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public Integer getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(Integer walkDistance) {
        this.walkDistance = walkDistance;
    }

    public Integer getWalkTime() {
        return walkTime;
    }

    public void setWalkTime(Integer walkTime) {
        this.walkTime = walkTime;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getPointLegend() {
        return pointLegend;
    }

    public void setPointLegend(String pointLegend) {
        this.pointLegend = pointLegend;
    }

    public String getExpandableInfoHeader() {
        return expandableInfoHeader;
    }

    public void setExpandableInfoHeader(String expandableInfoHeader) {
        this.expandableInfoHeader = expandableInfoHeader;
    }
}
