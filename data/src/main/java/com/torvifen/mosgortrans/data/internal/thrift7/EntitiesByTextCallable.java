/*
 * Defers one entity search: lambdaFactory$ captures a ThriftClient7 with type, text, limit, offset
 * and coords, and call() later passes exactly those values to a static ThriftClient7 method and
 * returns its result.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.torvifen.mosgortrans.data.model.Coords;

import java.util.concurrent.Callable;

final class EntitiesByTextCallable implements Callable {

	private final ThriftClient7 client;

	private final int type;

	private final String text;

	private final int limit;

	private final int offset;

	private final Coords coords;

	private EntitiesByTextCallable(final ThriftClient7 client, final int type, final String text, final int limit, final int offset, final Coords coords) {
		this.client = client;
		this.type = type;
		this.text = text;
		this.limit = limit;
		this.offset = offset;
		this.coords = coords;
	}

	public static Callable lambdaFactory$(final ThriftClient7 client, final int type, final String text, final int limit, final int offset, final Coords coords) {
		return new EntitiesByTextCallable(client, type, text, limit, offset, coords);
	}

	@Override
	public Object call() throws Exception {
		// The argument order must match the static method's parameters, and limit and offset are
		// both int, so swapping them would still compile but change the query.
		return ThriftClient7._lambda$get_entities_by_text$87(client, type, text, limit, offset, coords);
	}
}
