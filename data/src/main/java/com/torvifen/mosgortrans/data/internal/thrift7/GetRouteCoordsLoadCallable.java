/*
 * Captures a client and three ints and forwards them, in the same order, to the static
 * route-coords loader when call() runs. Nothing is requested at construction.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

/**
 * {@link Callable} which calls
 * {@link ThriftClient7#loadGetRouteCoords(ThriftClient7, int, int, int)}.
 */
final class GetRouteCoordsLoadCallable implements Callable {

	private final ThriftClient7 client;
	private final int first;
	private final int second;
	/**
	 * The matching report action keeps only first and second, so third reaches the loader but not
	 * the error report.
	 */
	private final int third;

	private GetRouteCoordsLoadCallable(ThriftClient7 client, int first, int second, int third) {
		this.client = client;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public static Callable create(ThriftClient7 client, int first, int second, int third) {
		return new GetRouteCoordsLoadCallable(client, first, second, third);
	}

	@Override
	public Object call() throws Exception {
		return ThriftClient7.loadGetRouteCoords(client, first, second, third);
	}
}
