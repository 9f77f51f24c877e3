/*
 * Acts as a Func1 bound to a ThriftClient7: call casts its argument to Throwable and returns what
 * a static ThriftClient7 method yields for the client and that error.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Func1;

final class InsertAlarmErrorFunc implements Func1 {

	private final ThriftClient7 client;

	private InsertAlarmErrorFunc(ThriftClient7 client) {
		this.client = client;
	}

	public static Func1 lambdaFactory$(ThriftClient7 client) {
		return new InsertAlarmErrorFunc(client);
	}

	@Override
	public Object call(Object throwable) {
		return ThriftClient7._lambda$insert_alarm$98(client, (Throwable) throwable);
	}
}
