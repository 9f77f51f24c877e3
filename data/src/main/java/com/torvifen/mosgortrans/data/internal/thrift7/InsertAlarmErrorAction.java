/*
 * Holds one Alarm as an Action1; each Throwable it receives is passed with that Alarm to a static
 * ThriftClient7 method, and call returns nothing.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.torvifen.mosgortrans.data.model.Alarm;

import rx.functions.Action1;

final class InsertAlarmErrorAction implements Action1<Throwable> {

	private final Alarm alarm;

	private InsertAlarmErrorAction(Alarm alarm) {
		this.alarm = alarm;
	}

	public static Action1 lambdaFactory$(Alarm alarm) {
		return new InsertAlarmErrorAction(alarm);
	}

	@Override
	public void call(Throwable throwable) {
		ThriftClient7._lambda$insert_alarm$97(alarm, throwable);
	}
}
