/*
 * Gathers the app's local stores (memory cache, database cache, map disk cache, preferences and
 * the database) so callers reach them through one object. Each method forwards to exactly one of
 * those stores and keeps no state beyond the constructor's references. History, favorites and KML
 * data all come from the one disk object, while region and limits are read from preferences on
 * each call.
 */
package com.torvifen.mosgortrans.data.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torvifen.mosgortrans.data.IFavoritesInteractor;
import com.torvifen.mosgortrans.data.IHistoryInteractor;
import com.torvifen.mosgortrans.data.IKMLDataInteractor;
import com.torvifen.mosgortrans.data.ILocalStateInteractor;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;

/**
 * Groups the local stores behind one interface.
 */
public class LocalStateInteractor implements ILocalStateInteractor {

    private final IMemoryCache memory;
    private final IDbCache cache;
    private final IDb disk;
    private final IMapDiskCache mapDiskCache;
    @NonNull
    private final IPreferencesInteractor preferences;

    /**
     * Only cache and disk may be null; the other three are dereferenced without checks, so passing
     * null for them fails on first use.
     */
    public LocalStateInteractor(@Nullable IDbCache cache,
                                @Nullable IDb disk,
                                @NonNull IMemoryCache memory,
                                @NonNull IMapDiskCache mapDiskCache,
                                @NonNull IPreferencesInteractor preferences) {
        this.cache = cache;
        this.disk = disk;
        this.memory = memory;
        this.mapDiskCache = mapDiskCache;
        this.preferences = preferences;
    }

    @Override
    public void clearMemoryCache() {
        memory.clear();
    }

    @Override
    public void clearDiskCache() {
        // The database cache is optional, so clearing it does nothing when none was supplied.
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public long mapDiskCacheSize() {
        return mapDiskCache.cacheSize();
    }

    @Override
    public void cleanMapDiskCache() {
        mapDiskCache.clear();
    }

    @NonNull @Override
    public IPreferencesInteractor preferences() {
        return preferences;
    }

    /**
     * A single IDb object serves history, favorites and KML data.
     */
    @NonNull @Override
    public IHistoryInteractor history() {
        return disk;
    }

    @NonNull @Override
    public IFavoritesInteractor favorites() {
        return disk;
    }

    @NonNull @Override
    public IKMLDataInteractor kmls() {
        return disk;
    }

    /**
     * Read from preferences on every call, so callers such as KMLSynchronizer see region changes
     * on their next tick.
     */
    @Override
    public int regionId() {
        return preferences.regionId();
    }

    @Override
    public int limits() {
        // Read through to preferences on each call, like regionId, so changed limits show up
        // immediately.
        return preferences.limits();
    }

}
