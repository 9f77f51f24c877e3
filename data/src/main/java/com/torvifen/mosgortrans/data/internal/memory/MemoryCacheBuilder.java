/*
 * Each call creates a new, empty MemoryCache; no instance is shared.
 */
package com.torvifen.mosgortrans.data.internal.memory;

import com.torvifen.mosgortrans.data.internal.IMemoryCache;

public class MemoryCacheBuilder {

    public static IMemoryCache build() {
        return new MemoryCache();
    }

}
