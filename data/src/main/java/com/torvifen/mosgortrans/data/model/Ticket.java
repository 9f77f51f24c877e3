/*
 * Immutable, Gson-mapped ticket: a Long type code, cost, name, the transport modes it covers, a
 * trip count and a duration.
 */
package com.torvifen.mosgortrans.data.model;

import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface Ticket
{
	public Long type();

	public Double cost();

	public String name();

	public List<TransportTypes> transport();

	public Integer tripcount();

	public Integer duration();
}
