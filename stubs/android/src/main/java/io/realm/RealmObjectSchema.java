/* Stand-in for Realm 0.88's io.realm.RealmObjectSchema (not served): one class of a Realm file during a
   migration; adding a field gives every stored row its default value, transform visits every row. */
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final String className;
    private final JsonObject definition;
    private final JsonArray rows;

    RealmObjectSchema(String className, JsonObject definition, JsonArray rows) {
        this.className = className;
        this.definition = definition;
        this.rows = rows;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        JsonObject fields = definition.getAsJsonObject("fields");
        if (fields.has(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        if (!RealmFileStore.isSupportedType(fieldType)) {
            throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        }
        boolean primaryKey = false;
        if (attributes != null) {
            for (FieldAttribute attribute : attributes) {
                primaryKey |= attribute == FieldAttribute.PRIMARY_KEY;
            }
        }
        // The stub accepts a primary key on any supported type and gives every existing row the
        // same default without checking for repeats, unlike Realm, which allows keys only on
        // String and integer fields and refuses duplicate key values.
        if (primaryKey) {
            JsonElement current = definition.get("primaryKey");
            if (current != null && !current.isJsonNull()) {
                throw new IllegalStateException("A primary key is already defined in '" + className + "'");
            }
            definition.addProperty("primaryKey", fieldName);
        }
        fields.addProperty(fieldName, fieldType.getName());
        JsonElement initial = RealmFileStore.toJsonValue(RealmFileStore.defaultValue(fieldType));
        for (JsonElement row : rows) {
            row.getAsJsonObject().add(fieldName, initial);
        }
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        JsonObject fields = definition.getAsJsonObject("fields");
        for (JsonElement row : rows) {
            function.apply(new DynamicRealmObject(className, fields, row.getAsJsonObject()));
        }
        return this;
    }
}
