/*
 * Holds a client, an int and a query until call() runs, then passes all three unchanged and in
 * that order to the static geocode loader, so no request starts at construction.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

/**
 * {@link Callable} which calls {@link ThriftClient7#loadGeocode(ThriftClient7, int, String)}.
 */
final class GeocodeLoadCallable implements Callable {

	private final ThriftClient7 client;
	private final int first;
	private final String query;

	private GeocodeLoadCallable(ThriftClient7 client, int first, String query) {
		this.client = client;
		this.first = first;
		this.query = query;
	}

	public static Callable create(ThriftClient7 client, int first, String query) {
		return new GeocodeLoadCallable(client, first, query);
	}

	@Override
	public Object call() throws Exception {
		// Any exception thrown by the loader leaves call() unchanged.
		return ThriftClient7.loadGeocode(client, first, query);
	}
}
