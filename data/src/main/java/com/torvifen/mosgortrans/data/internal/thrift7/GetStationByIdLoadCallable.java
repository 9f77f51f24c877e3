/*
 * Stores a client and two ints and forwards them, in order, to the static station loader when
 * call() runs. The matching report action keeps a single int id, not both of these values.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

/**
 * {@link Callable} which calls {@link ThriftClient7#loadGetStationById(ThriftClient7, int, int)}.
 */
final class GetStationByIdLoadCallable implements Callable {

	private final ThriftClient7 client;
	private final int first;
	private final int second;

	private GetStationByIdLoadCallable(ThriftClient7 client, int first, int second) {
		this.client = client;
		this.first = first;
		this.second = second;
	}

	public static Callable create(ThriftClient7 client, int first, int second) {
		return new GetStationByIdLoadCallable(client, first, second);
	}

	@Override
	public Object call() throws Exception {
		return ThriftClient7.loadGetStationById(client, first, second);
	}
}
