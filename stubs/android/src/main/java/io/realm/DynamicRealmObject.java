/* Stand-in for Realm 0.88's io.realm.DynamicRealmObject (not served): one stored row during a migration. */
package io.realm;

import com.google.gson.JsonObject;

/**
 * Only sets fields of a migrated row, unlike Realm's DynamicRealmObject, which also has typed
 * getters.
 */
public final class DynamicRealmObject {

    private final String className;
    private final JsonObject fields;
    private final JsonObject row;

    DynamicRealmObject(String className, JsonObject fields, JsonObject row) {
        this.className = className;
        this.fields = fields;
        this.row = row;
    }

    public void set(String fieldName, Object value) {
        if (!fields.has(fieldName)) {
            throw new IllegalArgumentException("Field does not exist in '" + className + "': " + fieldName);
        }
        row.add(fieldName, RealmFileStore.toJsonValue(value));
    }
}
