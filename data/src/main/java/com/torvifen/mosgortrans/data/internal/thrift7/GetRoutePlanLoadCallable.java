/*
 * Holds a client, two Coords and a RouteOptions, and passes them to the static route-plan loader
 * only when call() runs. The constructor stores the references without copying them, so any change
 * made to those objects before call() runs is what the loader receives.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.RouteOptions;

import java.util.concurrent.Callable;

/**
 * {@link Callable} which calls
 * {@link ThriftClient7#loadGetRoutePlan(ThriftClient7, Coords, Coords, RouteOptions)}.
 */
final class GetRoutePlanLoadCallable implements Callable {

	private final ThriftClient7 client;
	private final Coords from;
	private final Coords to;
	private final RouteOptions options;

	private GetRoutePlanLoadCallable(ThriftClient7 client, Coords from, Coords to,
			RouteOptions options) {
		this.client = client;
		this.from = from;
		this.to = to;
		this.options = options;
	}

	/**
	 * Each call builds a new instance. No argument is checked for null.
	 */
	public static Callable create(ThriftClient7 client, Coords from, Coords to, RouteOptions options) {
		return new GetRoutePlanLoadCallable(client, from, to, options);
	}

	@Override
	public Object call() throws Exception {
		return ThriftClient7.loadGetRoutePlan(client, from, to, options);
	}
}
