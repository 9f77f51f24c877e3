/*
 * Stores a client and an int id, and defers the static GetPoiById loader until call() runs. Both
 * values are passed unchanged, and any exception from the loader leaves call() as thrown.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

/**
 * {@link Callable} which calls {@link ThriftClient7#loadGetPoiById(ThriftClient7, int)}.
 */
final class GetPoiByIdLoadCallable implements Callable {

	private final ThriftClient7 client;
	private final int id;

	private GetPoiByIdLoadCallable(ThriftClient7 client, int id) {
		this.client = client;
		this.id = id;
	}

	public static Callable create(ThriftClient7 client, int id) {
		return new GetPoiByIdLoadCallable(client, id);
	}

	@Override
	public Object call() throws Exception {
		return ThriftClient7.loadGetPoiById(client, id);
	}
}
