/*
 * Stores a client and one Coords, and defers the static reverse-geocode loader until call() runs.
 * The Coords reference is kept as given, not copied.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.torvifen.mosgortrans.data.model.Coords;

import java.util.concurrent.Callable;

/**
 * {@link Callable} which calls {@link ThriftClient7#loadReverseGeocode(ThriftClient7, Coords)}.
 */
final class ReverseGeocodeLoadCallable implements Callable {

	private final ThriftClient7 client;
	private final Coords coords;

	private ReverseGeocodeLoadCallable(ThriftClient7 client, Coords coords) {
		this.client = client;
		this.coords = coords;
	}

	public static Callable create(ThriftClient7 client, Coords coords) {
		return new ReverseGeocodeLoadCallable(client, coords);
	}

	@Override
	public Object call() throws Exception {
		// Any exception thrown by the loader leaves call() unchanged.
		return ThriftClient7.loadReverseGeocode(client, coords);
	}
}
