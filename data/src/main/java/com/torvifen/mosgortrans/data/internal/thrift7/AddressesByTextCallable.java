/*
 * Defers one address search: lambdaFactory$ captures a ThriftClient7 with the type, text and
 * limit, and call() later passes those same four values to a static ThriftClient7 method and
 * returns its result.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

final class AddressesByTextCallable implements Callable {

	private final ThriftClient7 client;

	private final int type;

	private final String text;

	private final int limit;

	private AddressesByTextCallable(final ThriftClient7 client, final int type, final String text, final int limit) {
		this.client = client;
		this.type = type;
		this.text = text;
		this.limit = limit;
	}

	public static Callable lambdaFactory$(final ThriftClient7 client, final int type, final String text, final int limit) {
		return new AddressesByTextCallable(client, type, text, limit);
	}

	@Override
	public Object call() throws Exception {
		// Any exception thrown by the static method propagates out of call() unchanged.
		return ThriftClient7._lambda$get_addresses_by_text$93(client, type, text, limit);
	}
}
