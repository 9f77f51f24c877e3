/*
 * Immutable, Gson-mapped walk-planning options: plan type, an optional intermediate point, bike
 * radius and minimum availability.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface WalkPlanOptions
{
	public WalkPlanType type();

	public Optional<Coords> intermediate_point();

	/**
	 * Both Integers are required attributes, so they must be set even for WALK_ONLY plans.
	 */
	public Integer bike_radius();

	public Integer min_available();
}
