/*
 * Holds the search text and type as an Action1; on each error it forwards them, in that order,
 * with the Throwable to a static ThriftClient7 method and returns nothing.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class EntitiesByTextErrorAction implements Action1<Throwable> {

	private final String text;

	private final int type;

	private EntitiesByTextErrorAction(final String text, final int type) {
		this.text = text;
		this.type = type;
	}

	public static Action1 lambdaFactory$(final String text, final int type) {
		return new EntitiesByTextErrorAction(text, type);
	}

	@Override
	public void call(Throwable throwable) {
		ThriftClient7._lambda$get_entities_by_text$88(text, type, throwable);
	}
}
