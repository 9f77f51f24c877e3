/*
 * Defers a houses-by-street lookup: the factory binds a ThriftClient7 and a street id, and call()
 * passes both to a static ThriftClient7 method, returning its result or propagating its exception.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class HousesByStreetCallable implements Callable {

	private final ThriftClient7 client;

	private final int streetId;

	private HousesByStreetCallable(final ThriftClient7 client, final int streetId) {
		this.client = client;
		this.streetId = streetId;
	}

	public static Callable lambdaFactory$(final ThriftClient7 client, final int streetId) {
		return new HousesByStreetCallable(client, streetId);
	}

	@Override
	public Object call() throws Exception {
		return ThriftClient7._lambda$get_houses_by_street$90(client, streetId);
	}
}
