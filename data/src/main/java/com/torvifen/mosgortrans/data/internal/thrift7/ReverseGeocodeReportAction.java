/*
 * Keeps the Coords of one request so that a failure passed to call() is reported with the location
 * that was looked up. It holds no client and returns nothing.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.torvifen.mosgortrans.data.model.Coords;

import rx.functions.Action1;

/**
 * {@link Action1} which calls
 * {@link ThriftClient7#reportReverseGeocodeError(Coords, Throwable)}.
 */
final class ReverseGeocodeReportAction implements Action1 {

	private final Coords coords;

	private ReverseGeocodeReportAction(Coords coords) {
		this.coords = coords;
	}

	public static Action1 create(Coords coords) {
		return new ReverseGeocodeReportAction(coords);
	}

	@Override
	public void call(Object o) {
		ThriftClient7.reportReverseGeocodeError(coords, (Throwable) o);
	}
}
