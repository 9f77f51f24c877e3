/*
 * Immutable, Gson-mapped settings: a required station radius, plus provider and protocol, which
 * are Guava Optionals and may be absent.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface Settings
{
	public Integer station_radius();

	public Optional<String> provider();

	public Optional<Integer> protocol();
}
