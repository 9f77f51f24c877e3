/*
 * Immutable, Gson-mapped set of route plans, plus three Integer fields named as indexes for the
 * cheapest, fastest and fewest-transfer plans.
 */
package com.torvifen.mosgortrans.data.model;

import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface RoutePlans
{
	public List<RoutePlan> plans();

	public Integer cheapest_index();

	public Integer fastest_index();

	public Integer less_transfers_index();
}
