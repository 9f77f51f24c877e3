/*
 * Holds a client, two Coords and a WalkPlanOptions, and passes them to the static walk-plan loader
 * only when call() runs. The constructor stores the references without copying them, so any change
 * made to those objects before call() runs is what the loader receives.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.WalkPlanOptions;

import java.util.concurrent.Callable;

/**
 * {@link Callable} which calls
 * {@link ThriftClient7#loadGetWalkPlan(ThriftClient7, Coords, Coords, WalkPlanOptions)}.
 */
final class GetWalkPlanLoadCallable implements Callable {

	private final ThriftClient7 client;
	private final Coords from;
	private final Coords to;
	private final WalkPlanOptions options;

	private GetWalkPlanLoadCallable(ThriftClient7 client, Coords from, Coords to,
			WalkPlanOptions options) {
		this.client = client;
		this.from = from;
		this.to = to;
		this.options = options;
	}

	/**
	 * Each call builds a new instance. No argument is checked for null.
	 */
	public static Callable create(ThriftClient7 client, Coords from, Coords to,
			WalkPlanOptions options) {
		return new GetWalkPlanLoadCallable(client, from, to, options);
	}

	@Override
	public Object call() throws Exception {
		return ThriftClient7.loadGetWalkPlan(client, from, to, options);
	}
}
