/*
 * Immutable, Gson-mapped bundle of static reference data: stations, route geometry parts and
 * points of interest.
 */
package com.torvifen.mosgortrans.data.model;

import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface StaticData
{
	public List<Station> stations();

	public List<RoutePart> routes_geometry();

	public List<POI> pois();
}
