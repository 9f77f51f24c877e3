/*
 * Remembers one id so that a station failure passed to call() is reported with it. No client is
 * held, and a non-Throwable argument fails the cast.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

/**
 * {@link Action1} which calls {@link ThriftClient7#reportGetStationByIdError(int, Throwable)}.
 */
final class GetStationByIdReportAction implements Action1 {

	private final int id;

	private GetStationByIdReportAction(int id) {
		this.id = id;
	}

	public static Action1 create(int id) {
		return new GetStationByIdReportAction(id);
	}

	@Override
	public void call(Object o) {
		ThriftClient7.reportGetStationByIdError(id, (Throwable) o);
	}
}
