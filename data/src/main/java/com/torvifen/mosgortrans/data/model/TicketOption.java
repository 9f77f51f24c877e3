/*
 * Immutable, Gson-mapped ticket variant with cost, duration, name, type code, trip count and
 * transport modes.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface TicketOption
{
	public String id();

	public double cost();

	public int duration();

	public String name();

	public long type();

	public int tripcount();

	public List<TransportTypes> transport();

	/**
	 * The only optional attribute here, so JSON may omit order.
	 */
	public Optional<Integer> order();
}
