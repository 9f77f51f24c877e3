/*
 * Wraps a client in a one-argument function whose call() casts its input to Throwable and returns
 * what the static all-regions recovery method produces for that client.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

/**
 * {@link Func1} which calls {@link ThriftClient7#recoverGetAllRegions(ThriftClient7, Throwable)}.
 */
final class GetAllRegionsRecoverFunc implements Func1 {

	private final ThriftClient7 client;

	private GetAllRegionsRecoverFunc(ThriftClient7 client) {
		this.client = client;
	}

	public static Func1 create(ThriftClient7 client) {
		return new GetAllRegionsRecoverFunc(client);
	}

	@Override
	public Object call(Object o) {
		return ThriftClient7.recoverGetAllRegions(client, (Throwable) o);
	}
}
