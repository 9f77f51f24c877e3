/* Stand-in for Realm 0.88's io.realm.RealmSchema (not served): the classes of a Realm file during a migration,
   over the file's stored schema and rows. */
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public final class RealmSchema {

    private final JsonObject classes;
    private final JsonObject rows;

    RealmSchema(JsonObject classes, JsonObject rows) {
        this.classes = classes;
        this.rows = rows;
    }

    public RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
        if (classes.has(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        JsonObject definition = new JsonObject();
        definition.add("primaryKey", JsonNull.INSTANCE);
        definition.add("fields", new JsonObject());
        classes.add(className, definition);
        return new RealmObjectSchema(className, definition, rowsOf(className));
    }

    /** Returns null when the file has no such class. */
    public RealmObjectSchema get(String className) {
        // The stub looks up a null or empty name like any other and gives null when it is absent,
        // where Realm rejects such a name with IllegalArgumentException, as create does.
        JsonElement definition = classes.get(className);
        if (definition == null) {
            return null;
        }
        return new RealmObjectSchema(className, definition.getAsJsonObject(), rowsOf(className));
    }

    private JsonArray rowsOf(String className) {
        JsonElement classRows = rows.get(className);
        if (classRows == null || !classRows.isJsonArray()) {
            classRows = new JsonArray();
            rows.add(className, classRows);
        }
        return classRows.getAsJsonArray();
    }
}
