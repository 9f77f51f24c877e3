/*
 * Row model for an expandable list. It extends the child entity type and, as a ParentListItem,
 * exposes its child rows to the expandable RecyclerView adapter. It also carries walking,
 * transport and timing fields for display.
 */
package com.torvifen.mosgortrans.wear.data.model;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.torvifen.mosgortrans.data.model.RouteItemChildEntity;

import java.util.List;

public class RouteItemParentEntity extends RouteItemChildEntity implements ParentListItem {

  private String walkDescription;
  private int transportColor;
  private String routeNumber;
  private int routePartTime;
  /**
   * Boxed so that it can hold null, which lets callers tell an absent distance from a distance of
   * zero.
   */
  private Integer distance;
  private List<RouteItemChildEntity> childs;

  @Override
  public List<?> getChildItemList() {
    // Returns the list as it was set, which is null if setChilds was never called. No copy is
    // made.
    return childs;
  }

  @Override
  public boolean isInitiallyExpanded() {
    // Every parent starts collapsed.
    return false;
  }


  public void setChilds(List<RouteItemChildEntity> childs) {
    this.childs = childs;
  }


  public String getWalkDescription() {
    return walkDescription;
  }


  public void setWalkDescription(String walkDescription) {
    this.walkDescription = walkDescription;
  }


  public void setTransportColor(int imageResourceColor) {
    this.transportColor = imageResourceColor;
  }


  public int getTransportColor() {
    return transportColor;
  }


  public String getRouteNumber() {
    return routeNumber;
  }


  public void setRouteNumber(String routeNumber) {
    this.routeNumber = routeNumber;
  }


  public void setRoutePartTime(int routePartTime) {
    this.routePartTime = routePartTime;
  }


  public int getRoutePartTime() {
    return routePartTime;
  }


  public Integer getDistance() {
    return distance;
  }


  public void setDistance(Integer distance) {
    this.distance = distance;
  }
}
