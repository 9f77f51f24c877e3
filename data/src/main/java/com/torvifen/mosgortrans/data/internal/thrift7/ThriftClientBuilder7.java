/*
 * Creates an IThriftClient by constructing a ThriftClient7 from the six given arguments, passed
 * through unchanged and in the same order, so callers see only the interface type.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.IExecutorProvider;
import com.torvifen.mosgortrans.data.internal.IThriftClient;

public class ThriftClientBuilder7 {

	public static final String TAG = ThriftClientBuilder7.class.getSimpleName();

	public static IThriftClient build(String url, IExecutorProvider executorProvider,
	                                  Gson gson, String lang, boolean isTest, String uniqueId) {
		ThriftClient7 client =
				new ThriftClient7(url, executorProvider, gson, lang, isTest, uniqueId);
		return client;
	}
}
