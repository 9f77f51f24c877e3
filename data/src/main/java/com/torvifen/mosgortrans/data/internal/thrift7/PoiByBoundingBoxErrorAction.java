/*
 * Holds the from and to Coords of one query as an Action1; each Throwable it receives is passed
 * with both Coords, in that order, to a static ThriftClient7 method, and call returns nothing.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.torvifen.mosgortrans.data.model.Coords;

import rx.functions.Action1;

final class PoiByBoundingBoxErrorAction implements Action1<Throwable> {

	private final Coords from;

	private final Coords to;

	private PoiByBoundingBoxErrorAction(final Coords from, final Coords to) {
		this.from = from;
		this.to = to;
	}

	public static Action1 lambdaFactory$(final Coords from, final Coords to) {
		return new PoiByBoundingBoxErrorAction(from, to);
	}

	@Override
	public void call(Throwable throwable) {
		ThriftClient7._lambda$get_poi_by_bounding_box$85(from, to, throwable);
	}
}
