/*
 * Persists one KML layer and its visibility flag as a Realm row, and the nested Mapper converts
 * between that row and KMLData in both directions. toKMLItem flattens the layer's fields into
 * columns, and fromKMLItem rebuilds an ImmutableKML from them. Absent KML content is stored as
 * null and read back as absent. A null group name reads back as an empty string.
 */
package com.torvifen.mosgortrans.data.internal.realm;

import com.google.common.base.Optional;
import com.torvifen.mosgortrans.data.model.ImmutableKML;
import com.torvifen.mosgortrans.data.model.KMLData;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row for one KML layer, keyed by the layer's id. groupName names its KMLGroupItem.
 */
public class KMLItem extends RealmObject {

    @PrimaryKey
    private String id;
    private String name;
    private boolean isActual;
    private String mapIcon;
    private String listIcon;
    /**
     * Null when the layer had no content, since the Optional is flattened with orNull.
     */
    private String kmlContent;
    private boolean isVisible;
    /**
     * Links the layer to its group row by the group's id, which KMLGroupItem also uses as the
     * group's name.
     */
    private String groupName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActual() {
        return isActual;
    }

    public void setActual(boolean actual) {
        isActual = actual;
    }

    public String getMapIcon() {
        return mapIcon;
    }

    public void setMapIcon(String mapIcon) {
        this.mapIcon = mapIcon;
    }

    public String getListIcon() {
        return listIcon;
    }

    public void setListIcon(String listIcon) {
        this.listIcon = listIcon;
    }

    public String getKmlContent() {
        return kmlContent;
    }

    public void setKmlContent(String kmlContent) {
        this.kmlContent = kmlContent;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public static class Mapper {

        /**
         * Matches the id column that toKMLItem writes, so it can locate the row a KMLData maps to.
         */
        public static String primaryKey(KMLData data) {
            return data.getKml().id();
        }

        /**
         * Overwrites every column of item. If item is managed by Realm, this has to run inside a
         * write transaction.
         */
        public static void toKMLItem(KMLItem item, KMLData data) {
            item.setId(data.getKml().id());
            item.setName(data.getKml().name());
            item.setActual(data.getKml().is_actual());
            item.setMapIcon(data.getKml().map_icon());
            item.setListIcon(data.getKml().list_icon());
            // A Realm column cannot hold an Optional, so absent content is stored as null.
            item.setKmlContent(data.getKml().kml_content().orNull());
            item.setVisible(data.isVisible());
            item.setGroupName(data.getKml().groupName());
        }

        public static KMLData fromKMLItem(KMLItem item) {
            // Reverses toKMLItem: null content becomes Optional.absent(), and a null group name is
            // replaced with "" before it reaches the builder.
            return new KMLData(ImmutableKML.builder()
                    .id(item.getId())
                    .name(item.getName())
                    .is_actual(item.isActual())
                    .map_icon(item.getMapIcon())
                    .list_icon(item.getListIcon())
                    .kml_content(Optional.fromNullable(item.getKmlContent()))
                    .groupName(item.getGroupName() == null ? "" : item.getGroupName())
                    .build(), item.isVisible());
        }
    }
}
