/*
 * Keeps two ints so that a schedule failure is reported with them. Only two of the five ints sent
 * to the loader are stored here, and a non-Throwable argument fails the cast.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

/**
 * {@link Action1} which calls
 * {@link ThriftClient7#reportGetRouteScheduleError(int, int, Throwable)}.
 */
final class GetRouteScheduleReportAction implements Action1 {

	private final int first;
	private final int second;

	private GetRouteScheduleReportAction(int first, int second) {
		this.first = first;
		this.second = second;
	}

	public static Action1 create(int first, int second) {
		return new GetRouteScheduleReportAction(first, second);
	}

	@Override
	public void call(Object o) {
		ThriftClient7.reportGetRouteScheduleError(first, second, (Throwable) o);
	}
}
