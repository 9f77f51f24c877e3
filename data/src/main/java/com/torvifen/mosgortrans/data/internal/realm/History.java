/*
 * Realm row for one history entry, with the same fields as Favorite. It is keyed by the typeAndId
 * string, so any one key can occupy only a single row. It also stores a numeric id, a display
 * name, a type label, an entity-type-with-id string and a timestamp.
 */
package com.torvifen.mosgortrans.data.internal.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class History extends RealmObject {

    /**
     * Primary key; Contract.PK names this field for queries.
     */
    @PrimaryKey
    private String typeAndId;
    private int id;
    private String name;
    private String type;
    private String entityTypeWithId;
    private long timestamp;
    

    public String getTypeAndId() {
        return typeAndId;
    }

    public void setTypeAndId(String typeAndId) {
        this.typeAndId = typeAndId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEntityTypeWithId() {
        return entityTypeWithId;
    }

    public void setEntityTypeWithId(String entityTypeWithId) {
        this.entityTypeWithId = entityTypeWithId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public static class Contract {

        /**
         * Field name of the primary key, for Realm queries.
         */
        public static final String PK = "typeAndId";
    }
}
