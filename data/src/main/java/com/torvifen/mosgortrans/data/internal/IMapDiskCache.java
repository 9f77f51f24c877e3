/*
 * A disk cache contract that can be cleared and can report its size or the sentinel constant.
 */
package com.torvifen.mosgortrans.data.internal;

public interface IMapDiskCache
{
    long UNKNOWN_CACHE_SIZE = -1;

    void clear();

    long cacheSize();
}
