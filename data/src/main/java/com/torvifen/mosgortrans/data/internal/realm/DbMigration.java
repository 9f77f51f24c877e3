/*
 * Upgrades the main Realm schema one version at a time. Version 1 gains the KMLItem table. Version
 * 2 gains a groupName column on KMLItem plus the KMLGroupItem table. Each step increments
 * oldVersion, so a file at version 1 runs both steps in order within one call. Other starting
 * versions change nothing.
 */
package com.torvifen.mosgortrans.data.internal.realm;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

class DbMigration implements RealmMigration {

    @SuppressWarnings("ConstantConditions")
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        if (oldVersion == 1) {
            schema.create("KMLItem")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String.class)
                    .addField("isActual", boolean.class)
                    .addField("mapIcon", String.class)
                    .addField("listIcon", String.class)
                    .addField("kmlContent", String.class)
                    .addField("isVisible", boolean.class);
            // Moves on to the next step within this same call.
            oldVersion++;
        }

        if (oldVersion == 2) {
            schema.get("KMLItem")
                    .addField("groupName", String.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            // Rows that already exist get an empty group name rather than null.
                            obj.set("groupName", "");
                        }
                    });

            schema.create("KMLGroupItem")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("isExpanded", boolean.class);

            oldVersion++;
        }
    }
}
