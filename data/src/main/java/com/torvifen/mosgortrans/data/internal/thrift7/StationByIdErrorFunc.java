/*
 * Acts as a Func1 bound to a ThriftClient7: call casts its argument to Throwable and returns the
 * result of a static ThriftClient7 method given the client and that error.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class StationByIdErrorFunc implements Func1 {

	private final ThriftClient7 client;

	private StationByIdErrorFunc(final ThriftClient7 client) {
		this.client = client;
	}

	public static Func1 lambdaFactory$(final ThriftClient7 client) {
		return new StationByIdErrorFunc(client);
	}

	@Override
	public Object call(Object throwable) {
		return ThriftClient7._lambda$get_station_by_id$8(client, (Throwable) throwable);
	}
}
