/*
 * Keeps the endpoints and options of one route-plan request, without a client, so that a failure
 * passed to call() is reported along with the inputs that produced it.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.RouteOptions;

import rx.functions.Action1;

/**
 * {@link Action1} which calls
 * {@link ThriftClient7#reportGetRoutePlanError(Coords, Coords, RouteOptions, Throwable)}.
 */
final class GetRoutePlanReportAction implements Action1 {

	private final Coords from;
	private final Coords to;
	private final RouteOptions options;

	private GetRoutePlanReportAction(Coords from, Coords to, RouteOptions options) {
		this.from = from;
		this.to = to;
		this.options = options;
	}

	public static Action1 create(Coords from, Coords to, RouteOptions options) {
		return new GetRoutePlanReportAction(from, to, options);
	}

	@Override
	public void call(Object o) {
		// The Throwable goes last, after the three stored values, to match the report method's
		// parameter order.
		ThriftClient7.reportGetRoutePlanError(from, to, options, (Throwable) o);
	}
}
