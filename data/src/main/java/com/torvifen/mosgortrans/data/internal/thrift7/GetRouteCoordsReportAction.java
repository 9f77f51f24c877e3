/*
 * Keeps two ints so that a failure is reported with the values the request was made with. A raw
 * Object argument that is not a Throwable fails the cast in call().
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

/**
 * {@link Action1} which calls
 * {@link ThriftClient7#reportGetRouteCoordsError(int, int, Throwable)}.
 */
final class GetRouteCoordsReportAction implements Action1 {

	private final int first;
	private final int second;

	private GetRouteCoordsReportAction(int first, int second) {
		this.first = first;
		this.second = second;
	}

	public static Action1 create(int first, int second) {
		return new GetRouteCoordsReportAction(first, second);
	}

	@Override
	public void call(Object o) {
		ThriftClient7.reportGetRouteCoordsError(first, second, (Throwable) o);
	}
}
