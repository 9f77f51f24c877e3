/*
 * Immutable, Gson-mapped list of stations plus an optional coordinate point and an Integer radius.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface StationsAndGeoPoint
{
	public List<Station> stations();

	public Optional<Coords> point();

	public Integer radius();
}
