/*
 * Captures a client and five ints and forwards them, in the same order, to the static
 * route-schedule loader when call() runs. Construction starts no work.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import java.util.concurrent.Callable;

/**
 * {@link Callable} which calls
 * {@link ThriftClient7#loadGetRouteSchedule(ThriftClient7, int, int, int, int, int)}.
 */
final class GetRouteScheduleLoadCallable implements Callable {

	private final ThriftClient7 client;
	private final int first;
	private final int second;
	private final int third;
	private final int fourth;
	/**
	 * The matching report action keeps only first and second, so errors are reported without
	 * third, fourth and fifth.
	 */
	private final int fifth;

	private GetRouteScheduleLoadCallable(ThriftClient7 client, int first, int second,
			int third, int fourth, int fifth) {
		this.client = client;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.fifth = fifth;
	}

	public static Callable create(ThriftClient7 client, int first, int second, int third,
			int fourth, int fifth) {
		return new GetRouteScheduleLoadCallable(client, first, second, third, fourth, fifth);
	}

	@Override
	public Object call() throws Exception {
		return ThriftClient7.loadGetRouteSchedule(client, first, second, third, fourth, fifth);
	}
}
