/*
 * Holds one street id as an Action1; each Throwable it receives is forwarded with that id to a
 * static ThriftClient7 method, and call returns nothing.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class HousesByStreetErrorAction implements Action1<Throwable> {

	private final int streetId;

	private HousesByStreetErrorAction(final int streetId) {
		this.streetId = streetId;
	}

	public static Action1 lambdaFactory$(final int streetId) {
		return new HousesByStreetErrorAction(streetId);
	}

	@Override
	public void call(Throwable throwable) {
		ThriftClient7._lambda$get_houses_by_street$91(streetId, throwable);
	}
}
