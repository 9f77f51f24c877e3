/*
 * Mutable data holder for one row of the planned-route list. It keeps integer codes for the row
 * type, transport type, image resource and time, optional walk distance and walk time, and three
 * display strings. The fields are protected, so RouteItemParentEntity in this package reads and
 * extends them directly.
 */
package com.torvifen.mosgortrans.gui.routeplanned.model;

public class RouteItemChildEntity{
    /**
     * Only the getter and setter use these codes, so the class places no range on them, and each
     * one is 0 until it is set.
     */
    protected int type;
    protected int transportType;
    protected int imageResource;
    protected int time;

    /**
     * Walk distance and walk time are boxed so that they can stay null when a row has no walking
     * leg, and callers unboxing them must check for null first.
     */
    protected Integer walkDistance;
    protected Integer walkTime; // время для пешей прогулки

    protected String pointName;
    protected String pointLegend;

    protected String expandableInfoHeader; // Строка которая выводится в описании

    // Общие методы для всех типов контента
    public int getType(){ return type; }
    public void setType(int type){ this.type = type; }
    public int getTransportType(){ return transportType; }
    public void setTransportType(int transportType){ this.transportType = transportType; }
    public int getImageResource(){ return imageResource; }
    public void setImageResource(int imageResource){ this.imageResource = imageResource; }
    public int getTime(){ return time; }
    public void setTime(int time){ this.time = time; }
    public Integer getWalkDistance(){ return walkDistance; }
    public void setWalkDistance(Integer walkDistance){ this.walkDistance = walkDistance; }
    public Integer getWalkTime(){ return walkTime; }
    public void setWalkTime(Integer walkTime){ this.walkTime = walkTime; }
    public String getPointName(){ return pointName; }
    public void setPointName(String pointName){ this.pointName = pointName; }


    public String getPointLegend(){ return pointLegend; }
    public void setPointLegend(String legend){ this.pointLegend = legend; }

    public String getExpandableInfoHeader(){ return this.expandableInfoHeader; }
    public void setExpandableInfoHeader(String infoHeader){ this.expandableInfoHeader = infoHeader; }
}
