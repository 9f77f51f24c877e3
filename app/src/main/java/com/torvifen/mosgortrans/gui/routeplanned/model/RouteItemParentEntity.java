/*
 * Parent row for the expandable list library. It extends the child entity with its own list of
 * child rows, which the library reads through getChildItemList(), and with the data for one route
 * segment (description, color, route number, segment time and distance). isInitiallyExpanded()
 * returns false, so every parent starts collapsed.
 */
package com.torvifen.mosgortrans.gui.routeplanned.model;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

/**
 * Элемент списка
 */
public class RouteItemParentEntity extends RouteItemChildEntity implements ParentListItem{
    /**
     * This is null until setChilds() runs. The setter stores the caller's list reference, so later
     * changes to that list show up in getChildItemList().
     */
    private List<RouteItemChildEntity> childs;
    private String walkDescription;     // Описание маршрута
    private int transportColor;
    private String routeNumber;         // Номер транспорта
    /**
     * This is kept apart from the inherited time field, so a parent row can hold a segment time as
     * well as the base row value.
     */
    private int routePartTime;
    /**
     * This is boxed like the inherited walk fields, so it stays null when no distance is set.
     */
    private Integer distance;

    @Override
    public List<?> getChildItemList() { return childs; }

    @Override
    public boolean isInitiallyExpanded() { return false; }

    public void setChilds( List<RouteItemChildEntity> childs ){
        this.childs = childs;
    }

    public String getWalkDescription(){ return this.walkDescription; }
    public void setWalkDescription( String walkDescription ){
        this.walkDescription = walkDescription;
    }

    public void setTransportColor( int transportColor ){
        this.transportColor = transportColor;
    }
    public int getTransportColor(){
        return transportColor;
    }

    public String getRouteNumber() {
        return routeNumber;
    }

    public void setRouteNumber(String routeNumber) {
        this.routeNumber = routeNumber;
    }

    public void setRoutePartTime( int time ){
        this.routePartTime = time;
    }

    public int getRoutePartTime(){
        return routePartTime;
    }

    public Integer getDistance(){
        return distance;
    }

    public void setDistance( Integer distance ){
        this.distance = distance;
    }
}
