/*
 * Defers a Poi search by name: the factory binds a ThriftClient7, a type, a name, a raw Set of
 * types and a limit, and call() passes them in that order to a static ThriftClient7 method,
 * returning its result.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.Set;
import java.util.concurrent.Callable;

final class PoiByNameCallable implements Callable {

	private final ThriftClient7 client;

	private final int type;

	private final String name;

	private final Set types;

	private final int limit;

	private PoiByNameCallable(ThriftClient7 client, int type, String name, Set types, int limit) {
		this.client = client;
		this.type = type;
		this.name = name;
		this.types = types;
		this.limit = limit;
	}

	public static Callable lambdaFactory$(ThriftClient7 client, int type, String name, Set types, int limit) {
		return new PoiByNameCallable(client, type, name, types, limit);
	}

	@Override
	public Object call() throws Exception {
		return ThriftClient7._lambda$get_poi_by_name$81(client, type, name, types, limit);
	}
}
