/*
 * Keeps query results in a concurrent map together with the time each was stored. isValid reports
 * whether an entry exists and is younger than five minutes. get returns an entry whatever its age,
 * so freshness depends on checking isValid first. Both run inside fromCallable and read the map at
 * subscription time.
 */
package com.torvifen.mosgortrans.data.internal.memory;

import android.util.Pair;

import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.data.internal.IMemoryCache;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;

import timber.log.Timber;

public class MemoryCache implements IMemoryCache {

    public static final long CACHE_LIFE_TIME_MINS = 5; // 5 min
    public static final long CACHE_LIFE_TIME_MS = TimeUnit.MINUTES.toMillis(CACHE_LIFE_TIME_MINS);

    private final ConcurrentMap<String, Pair<Object, Long>> objects = new ConcurrentHashMap<>();

    @Override
    public void cache(String query, Object object) {
        Timber.v("MemoryCache cache(" + query + ")");
        Preconditions.checkNotNull(query);
        Preconditions.checkNotNull(object);
        // Storing under an existing query replaces the object and restarts its age.
        objects.put(query, Pair.create(object, System.currentTimeMillis()));
    }

    @Override
    public Observable<Object> get(String query) {
        return Observable.fromCallable(() -> {
            // A missing query throws NullPointerException here, and the Observable delivers it as
            // an error.
            Preconditions.checkNotNull(objects.get(query));
            Object result = objects.get(query).first;
            Timber.v("MemoryCache (" + query + ") found");
            return result;
        });
    }

    @Override
    public Observable<Boolean> isValid(String query) {
        return Observable.fromCallable(() -> {
            boolean isCacheAvailable = objects.containsKey(query);
            // Example: an entry stored at 1000 ms is valid up to 300999 ms and invalid from 301000
            // ms.
            return isCacheAvailable && System.currentTimeMillis() - objects.get(query).second < CACHE_LIFE_TIME_MS;
        });
    }

    @Override
    public void clear() {
        objects.clear();
    }

}
