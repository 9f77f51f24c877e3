/* Stand-in for Realm 0.88's io.realm.RealmMigration (not served): called when a Realm file is opened with a
   higher schema version than the one it was written with. */
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
