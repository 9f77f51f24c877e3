/*
 * Defers work on one Alarm: the factory binds a ThriftClient7 and the Alarm reference, and call()
 * passes both to a static ThriftClient7 method and returns its result.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.torvifen.mosgortrans.data.model.Alarm;

import java.util.concurrent.Callable;

final class InsertAlarmCallable implements Callable {

	private final ThriftClient7 client;

	/**
	 * Only the reference is kept, so changes made to this Alarm before call() runs are seen by the
	 * static method.
	 */
	private final Alarm alarm;

	private InsertAlarmCallable(ThriftClient7 client, Alarm alarm) {
		this.client = client;
		this.alarm = alarm;
	}

	public static Callable lambdaFactory$(ThriftClient7 client, Alarm alarm) {
		return new InsertAlarmCallable(client, alarm);
	}

	@Override
	public Object call() throws Exception {
		return ThriftClient7._lambda$insert_alarm$96(client, alarm);
	}
}
