/*
 * Wraps a client in a one-argument function whose call() casts its input to Throwable, passes it
 * to the static route-coords recovery method and returns that method's result.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

/**
 * {@link Func1} which calls {@link ThriftClient7#recoverGetRouteCoords(ThriftClient7, Throwable)}.
 */
final class GetRouteCoordsRecoverFunc implements Func1 {

	private final ThriftClient7 client;

	private GetRouteCoordsRecoverFunc(ThriftClient7 client) {
		this.client = client;
	}

	public static Func1 create(ThriftClient7 client) {
		return new GetRouteCoordsRecoverFunc(client);
	}

	@Override
	public Object call(Object o) {
		return ThriftClient7.recoverGetRouteCoords(client, (Throwable) o);
	}
}
