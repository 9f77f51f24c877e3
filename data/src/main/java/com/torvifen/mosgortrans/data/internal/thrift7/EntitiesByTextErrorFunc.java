/*
 * Acts as a Func1 bound to a ThriftClient7: call casts its argument to Throwable, so any other
 * argument throws ClassCastException, and returns what the static ThriftClient7 method gives for
 * the client and that error.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class EntitiesByTextErrorFunc implements Func1 {

	private final ThriftClient7 client;

	private EntitiesByTextErrorFunc(final ThriftClient7 client) {
		this.client = client;
	}

	public static Func1 lambdaFactory$(final ThriftClient7 client) {
		return new EntitiesByTextErrorFunc(client);
	}

	@Override
	public Object call(Object throwable) {
		return ThriftClient7._lambda$get_entities_by_text$89(client, (Throwable) throwable);
	}
}
