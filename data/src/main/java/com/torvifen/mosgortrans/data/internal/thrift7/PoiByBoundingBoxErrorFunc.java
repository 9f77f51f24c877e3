/*
 * Acts as a Func1 bound to a ThriftClient7: call casts its argument to Throwable, throwing
 * ClassCastException otherwise, and returns the static ThriftClient7 method's result for the
 * client and that error.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class PoiByBoundingBoxErrorFunc implements Func1 {

	private final ThriftClient7 client;

	private PoiByBoundingBoxErrorFunc(final ThriftClient7 client) {
		this.client = client;
	}

	public static Func1 lambdaFactory$(final ThriftClient7 client) {
		return new PoiByBoundingBoxErrorFunc(client);
	}

	@Override
	public Object call(Object throwable) {
		return ThriftClient7._lambda$get_poi_by_bounding_box$86(client, (Throwable) throwable);
	}
}
