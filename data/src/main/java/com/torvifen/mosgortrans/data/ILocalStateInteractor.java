/*
 * Serves as the entry point to locally saved state. It hands out the preferences, history,
 * favorites and KML sub-stores, and adds a region id, limits and cache maintenance.
 */
package com.torvifen.mosgortrans.data;

import android.support.annotation.NonNull;

/**
 * Локально сохраненное состояние
 */
public interface ILocalStateInteractor {

    /**
     * Подсписки сохраненных данных
     */
    @NonNull
    IPreferencesInteractor preferences();

    @NonNull
    IHistoryInteractor history();

    @NonNull
    IFavoritesInteractor favorites();

    @NonNull
    IKMLDataInteractor kmls();
    
    // Все остальное
    int regionId();

    // Кэш карты

    void clearDiskCache();

    void clearMemoryCache();

    /**
     * Cleaning the map disk cache sits beside mapDiskCacheSize, which reports that cache's size as
     * a long.
     */
    void cleanMapDiskCache();

    long mapDiskCacheSize();

    int limits();
}
