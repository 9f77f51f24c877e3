/*
 * Immutable route-planning request: two required endpoints and an optional midpoint, walking and
 * transport limits, a date and time, and an accessibility flag. Immutables generates the
 * implementation and its Gson adapters.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import java.util.Set;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface RoutePlanning2
{
	/**
	 * Values for timeType(). NONE_TIME_TYPE is zero, so an int left at its default means no time
	 * type.
	 */
	int NONE_TIME_TYPE = 0;
	int DEPARTURE_TIME = 1;
	int ARRIVAL_TIME = 2;

	public EntityWithId pointA();

	public EntityWithId pointB();

	public Optional<EntityWithId> pointM();

	public WalkPlanType walkPlanningType();

	public MaxWalk maxWalk();

	public Set<Integer> restrictTransport();

	public int timeType();

	public int day();

	public int month();

	public int year();

	public int minute();

	public int hour();

	public boolean handicappedPerson();
}
