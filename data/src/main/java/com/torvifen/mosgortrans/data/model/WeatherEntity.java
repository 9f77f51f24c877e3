package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;
import com.torvifen.mosgortrans.data.internal.thrift7.WeatherType;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface WeatherEntity
{
	/**
	 * An Integer, so the time unit it counts is set by the data source, not by this type.
	 */
	public Integer timestamp();

	public WeatherType type();

	public Integer temp();

	public Optional<String> place();

	public Optional<Integer> pressure();

	public Optional<Integer> humidity();

	public Optional<Boolean> night();

	public Optional<String> description();

	public Optional<String> copyright();
}
