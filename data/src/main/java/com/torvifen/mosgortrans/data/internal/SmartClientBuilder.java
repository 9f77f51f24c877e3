/*
 * Builds a SmartClient from the five arguments, passed in the same order, and returns it typed as
 * IThriftClient.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.ISerialization;

public class SmartClientBuilder {
    public static IThriftClient build(IThriftClient network, IDbCache disk, IMemoryCache memory, ISerialization serialization, boolean useDbCache) {
        return new SmartClient(network, disk, memory, serialization, useDbCache);
    }
}
