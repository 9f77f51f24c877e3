/*
 * Holds one search text as an Action1; each Throwable it receives is forwarded with that text to a
 * static ThriftClient7 method, and call returns nothing.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import rx.functions.Action1;

final class AddressesByTextErrorAction implements Action1<Throwable> {

	private final String text;

	private AddressesByTextErrorAction(final String text) {
		this.text = text;
	}

	public static Action1 lambdaFactory$(final String text) {
		return new AddressesByTextErrorAction(text);
	}

	@Override
	public void call(Throwable throwable) {
		ThriftClient7._lambda$get_addresses_by_text$94(text, throwable);
	}
}
