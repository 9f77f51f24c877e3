/*
 * Acts as a Func1 bound to a ThriftClient7, returning whatever a static ThriftClient7 method
 * yields for the client and the argument cast to Throwable.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class PoiByNameErrorFunc implements Func1 {

	private final ThriftClient7 client;

	private PoiByNameErrorFunc(final ThriftClient7 client) {
		this.client = client;
	}

	public static Func1 lambdaFactory$(final ThriftClient7 client) {
		return new PoiByNameErrorFunc(client);
	}

	@Override
	public Object call(Object throwable) {
		return ThriftClient7._lambda$get_poi_by_name$83(client, (Throwable) throwable);
	}
}
