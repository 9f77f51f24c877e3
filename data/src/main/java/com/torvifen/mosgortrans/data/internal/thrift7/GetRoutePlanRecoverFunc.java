/*
 * Binds a client so that call() casts a failure to Throwable and returns whatever the static
 * route-plan recovery method produces for that client and error.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

/**
 * {@link Func1} which calls {@link ThriftClient7#recoverGetRoutePlan(ThriftClient7, Throwable)}.
 */
final class GetRoutePlanRecoverFunc implements Func1 {

	private final ThriftClient7 client;

	private GetRoutePlanRecoverFunc(ThriftClient7 client) {
		this.client = client;
	}

	public static Func1 create(ThriftClient7 client) {
		return new GetRoutePlanRecoverFunc(client);
	}

	@Override
	public Object call(Object o) {
		return ThriftClient7.recoverGetRoutePlan(client, (Throwable) o);
	}
}
