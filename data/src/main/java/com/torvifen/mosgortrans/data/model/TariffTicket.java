/*
 * Immutable, Gson-mapped tariff card: id, order, title, description, image URL and its purchasable
 * ticket options.
 */
package com.torvifen.mosgortrans.data.model;

import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface TariffTicket
{
	public String id();

	public int order();

	public String title();

	public String description();

	public String ticket_image_url();

	/**
	 * The TicketOption entries offered under this tariff.
	 */
	public List<TicketOption> ticketOptions();
}
