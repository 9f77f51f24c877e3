/*
 * Immutable, Gson-mapped station details: id and name are required, while address, coordinates,
 * available and capacity are Guava Optionals that may be absent.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface StationInfo
{
	public Integer station_id();

	public String name();

	public Optional<String> address();

	public Optional<Coords> coord();

	public Optional<Integer> available();

	public Optional<Integer> capacity();
}
