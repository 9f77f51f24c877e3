/*
 * An in-memory cache of any object keyed by string, with reads and validity checks returned as
 * Observables.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.Observable;

public interface IMemoryCache
{
    Observable<Object> get(String key);

    Observable<Boolean> isValid(String key);

    void cache(String key, Object o);

    void clear();
}
