/*
 * Acts as a Func1 bound to a ThriftClient7, returning whatever a static ThriftClient7 method
 * yields for the client and the incoming argument.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class AddressesByTextErrorFunc implements Func1 {

	private final ThriftClient7 client;

	private AddressesByTextErrorFunc(final ThriftClient7 client) {
		this.client = client;
	}

	public static Func1 lambdaFactory$(final ThriftClient7 client) {
		return new AddressesByTextErrorFunc(client);
	}

	@Override
	public Object call(Object throwable) {
		// The cast throws ClassCastException if the argument is not a Throwable.
		return ThriftClient7._lambda$get_addresses_by_text$95(client, (Throwable) throwable);
	}
}
