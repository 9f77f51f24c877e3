/*
 * Groups a flat list of EntityWithId into five mutable lists by type. The three route-plan types
 * all go into myRoadsList, while addresses, stations, routes and POIs each get their own list.
 * splitEntities creates a fresh instance and fills it in one pass, and containsSomething reports
 * whether any of the five lists holds an entry.
 */
package com.torvifen.mosgortrans.data.model;

import java.util.ArrayList;
import java.util.List;

public class FavoritesByTypeHandler {

	/**
	 * Public mutable lists, each created empty by the constructor, so they start non-null and
	 * callers may add to them directly.
	 */
	public List<EntityWithId> myRoadsList;
	public List<EntityWithId> addressesList;
	public List<EntityWithId> stationsList;
	public List<EntityWithId> roadsList;
	public List<EntityWithId> poiList;

	public FavoritesByTypeHandler() {
		this.myRoadsList = new ArrayList<>();
		this.addressesList = new ArrayList<>();
		this.stationsList = new ArrayList<>();
		this.roadsList = new ArrayList<>();
		this.poiList = new ArrayList<>();
	}


	public boolean containsSomething() {
		return (this.myRoadsList.size() + this.addressesList.size() + this.stationsList.size() + this.roadsList.size() + this.poiList.size()) > 0;
	}

	// Sorts the entities into per-type lists
	public static FavoritesByTypeHandler splitEntities(List<EntityWithId> inputEntityList) {
		FavoritesByTypeHandler route = new FavoritesByTypeHandler();
		for (EntityWithId entity : inputEntityList) {
			// Entities keep their input order within each list, and an entity whose type matches
			// none of these branches is silently dropped. A null input list throws
			// NullPointerException when the loop starts.
			if (entity.type() == EntityType.ROUTE_PLAN_WITH_PLANNING) {
				route.myRoadsList.add(entity);
			} else if (entity.type() == EntityType.ROUTE_PLAN) {
				route.myRoadsList.add(entity);
			} else if (entity.type() == EntityType.ROUTE_PLANS) {
				route.myRoadsList.add(entity);
			} else if (entity.type() == EntityType.ADDRESS) {
				route.addressesList.add(entity);
			} else if (entity.type() == EntityType.STATION) {
				route.stationsList.add(entity);
			} else if (entity.type() == EntityType.ROUTE) {
				route.roadsList.add(entity);
			} else if (entity.type() == EntityType.POI) {
				route.poiList.add(entity);
			}
		}
		return route;
	}

}
