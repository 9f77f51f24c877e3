/*
 * Defers a Poi query between two Coords: the factory binds a ThriftClient7, the from and to Coords
 * and a raw Set of types, and call() passes all four in that order to a static ThriftClient7
 * method, returning its result.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.torvifen.mosgortrans.data.model.Coords;

import java.util.Set;
import java.util.concurrent.Callable;

final class PoiByBoundingBoxCallable implements Callable {

	private final ThriftClient7 client;

	private final Coords from;

	private final Coords to;

	/**
	 * Stored by reference, so later changes to the Set are seen when call() runs.
	 */
	private final Set types;

	private PoiByBoundingBoxCallable(final ThriftClient7 client, final Coords from, final Coords to, final Set types) {
		this.client = client;
		this.from = from;
		this.to = to;
		this.types = types;
	}

	public static Callable lambdaFactory$(final ThriftClient7 client, final Coords from, final Coords to, final Set types) {
		return new PoiByBoundingBoxCallable(client, from, to, types);
	}

	@Override
	public Object call() throws Exception {
		return ThriftClient7._lambda$get_poi_by_bounding_box$84(client, from, to, types);
	}
}
