/*
 * Immutable, Gson-mapped stop: name, ids, region, position and the routes that serve it.
 */
package com.torvifen.mosgortrans.data.model;

import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface Station
{
	public String name();

	public Integer station_id();

	public Integer region();

	/**
	 * Held as an id alongside station_id; what it refers to is not defined in this type.
	 */
	public Integer reverse_id();

	public Coords pos();

	public List<Route> routes();
}
