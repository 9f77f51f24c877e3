/*
 * Immutable, Gson-mapped options for a static-data request: an int types value and an optional
 * transport type.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface StaticDataOptions
{
	/**
	 * StaticDataTypes values are distinct powers of two, so several kinds can be combined into
	 * this one int by bitwise OR.
	 */
	public int types();

	public Optional<Integer> transport_types();
}
