/*
 * Realm module that lists the five record classes making up the main database schema.
 */
package com.torvifen.mosgortrans.data.internal.realm;

import io.realm.annotations.RealmModule;

@RealmModule(library = true, classes = {
        Favorite.class, History.class, AlarmStateItem.class, KMLItem.class, KMLGroupItem.class})
class DbModule {
}
