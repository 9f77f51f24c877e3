/*
 * Holds only a client and calls the static settings loader with it when call() runs, so each
 * instance is tied to the one client it was built with.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

/**
 * {@link Callable} which calls {@link ThriftClient7#loadGetSettings(ThriftClient7)}.
 */
final class GetSettingsLoadCallable implements Callable {

	private final ThriftClient7 client;

	private GetSettingsLoadCallable(ThriftClient7 client) {
		this.client = client;
	}

	public static Callable create(ThriftClient7 client) {
		return new GetSettingsLoadCallable(client);
	}

	@Override
	public Object call() throws Exception {
		return ThriftClient7.loadGetSettings(client);
	}
}
