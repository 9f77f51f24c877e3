/*
 * Immutable, Gson-mapped schedule piece: an Integer days value and its list of integer times.
 */
package com.torvifen.mosgortrans.data.model;

import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface SchedulePart
{
	public Integer days();

	public List<Integer> times();
}
