/*
 * Realm module that limits the cache Realm's schema to CacheObject.
 */
package com.torvifen.mosgortrans.data.internal.realm;

import io.realm.annotations.RealmModule;

@RealmModule(library = true, classes = {CacheObject.class})
public class DbCacheModule {
}
