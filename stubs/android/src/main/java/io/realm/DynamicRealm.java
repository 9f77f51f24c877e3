/* Stand-in for Realm 0.88's io.realm.DynamicRealm (not served): what a RealmMigration gets, the schema and rows
   of the file being opened, by class name. */
package io.realm;

public final class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
