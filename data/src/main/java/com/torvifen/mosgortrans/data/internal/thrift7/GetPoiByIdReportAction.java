/*
 * Remembers the id of one request so that a failure handed to call() is reported with that id. No
 * client is held and nothing is returned.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

/**
 * {@link Action1} which calls {@link ThriftClient7#reportGetPoiByIdError(int, Throwable)}.
 */
final class GetPoiByIdReportAction implements Action1 {

	private final int id;

	private GetPoiByIdReportAction(int id) {
		this.id = id;
	}

	public static Action1 create(int id) {
		return new GetPoiByIdReportAction(id);
	}

	@Override
	public void call(Object o) {
		ThriftClient7.reportGetPoiByIdError(id, (Throwable) o);
	}
}
