/*
 * A string cache keyed by name whose reads and validity checks return Observables.
 */
package com.torvifen.mosgortrans.data.internal;

import rx.Observable;

public interface IDbCache
{
    Observable<String> get(String key);

    Observable<Boolean> isValid(String key);

    void save(String key, String json);

    void clear();
}
