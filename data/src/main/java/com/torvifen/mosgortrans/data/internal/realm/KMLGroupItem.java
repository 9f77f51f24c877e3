/*
 * Stores a KML group's expanded flag as a Realm row, and the nested Mapper converts between that
 * row and KMLGroupData. The row keeps only the group id and the flag, so any separate group name
 * is dropped on write.
 */
package com.torvifen.mosgortrans.data.internal.realm;

import com.torvifen.mosgortrans.data.model.ImmutableKMLGroup;
import com.torvifen.mosgortrans.data.model.KMLGroupData;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row for one group of KML layers. The group's id is its name.
 */
public class KMLGroupItem extends RealmObject {

    /**
     * Holds the same value that Mapper.primaryKey returns for the group being stored.
     */
    @PrimaryKey
    private String id;
    private boolean isExpanded;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public static class Mapper {

        public static String primaryKey(KMLGroupData data) {
            return data.getGroup().id();
        }

        public static void toKMLGroupItem(KMLGroupItem item, KMLGroupData data) {
            item.setId(data.getGroup().id());
            item.setExpanded(data.isExpanded());
        }

        /**
         * The name is rebuilt from the id, so a group with id "a" and name "b" reads back with id
         * "a" and name "a".
         */
        public static KMLGroupData fromKMLGroupItem(KMLGroupItem item) {
            return new KMLGroupData(ImmutableKMLGroup.builder()
                    .id(item.getId())
                    .name(item.getId())
                    .build(), item.isExpanded());
        }
    }
}
