/*
 * Holds one name as an Action1; each Throwable it receives is forwarded with that name to a static
 * ThriftClient7 method, and call returns nothing.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class PoiByNameErrorAction implements Action1<Throwable> {

	private final String name;

	private PoiByNameErrorAction(final String name) {
		this.name = name;
	}

	public static Action1 lambdaFactory$(final String name) {
		return new PoiByNameErrorAction(name);
	}

	@Override
	public void call(Throwable throwable) {
		ThriftClient7._lambda$get_poi_by_name$82(name, throwable);
	}
}
