/*
 * Reports a settings failure without any captured state, so create() hands out one shared instance
 * instead of allocating a new one on each call.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

/**
 * {@link Action1} which calls
 * {@link ThriftClient7#reportGetSettingsError(Throwable)}.
 */
final class GetSettingsReportAction implements Action1 {

	private static final GetSettingsReportAction instance = new GetSettingsReportAction();

	private GetSettingsReportAction() {
	}

	public static Action1 create() {
		return instance;
	}

	@Override
	public void call(Object o) {
		ThriftClient7.reportGetSettingsError((Throwable) o);
	}
}
