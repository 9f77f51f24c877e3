/*
 * Keeps the query string so that a failure passed to call() is reported together with the query
 * that caused it. It holds no client and returns nothing.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

/**
 * {@link Action1} which calls {@link ThriftClient7#reportGeocodeError(String, Throwable)}.
 */
final class GeocodeReportAction implements Action1 {

	private final String query;

	private GeocodeReportAction(String query) {
		this.query = query;
	}

	public static Action1 create(String query) {
		return new GeocodeReportAction(query);
	}

	@Override
	public void call(Object o) {
		ThriftClient7.reportGeocodeError(query, (Throwable) o);
	}
}
