/*
 * Wraps a client in a one-argument function whose call() casts its input to Throwable, passes it
 * to the static route-schedule recovery method and returns that method's result.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

/**
 * {@link Func1} which calls {@link ThriftClient7#recoverGetRouteSchedule(ThriftClient7, Throwable)}.
 */
final class GetRouteScheduleRecoverFunc implements Func1 {

	private final ThriftClient7 client;

	private GetRouteScheduleRecoverFunc(ThriftClient7 client) {
		this.client = client;
	}

	public static Func1 create(ThriftClient7 client) {
		return new GetRouteScheduleRecoverFunc(client);
	}

	@Override
	public Object call(Object o) {
		return ThriftClient7.recoverGetRouteSchedule(client, (Throwable) o);
	}
}
