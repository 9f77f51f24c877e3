/*
 * Immutable, Gson-mapped walking or cycling leg: its coordinate path, a distance, and optional
 * bike-lease start and end stations.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface WalkPlan
{
	List<Coords> points();

	Double distance();

	/**
	 * Both stations are Optional, so a leg may have neither.
	 */
	Optional<BikeLeaseStation> orig_station();

	Optional<BikeLeaseStation> dest_station();
}
