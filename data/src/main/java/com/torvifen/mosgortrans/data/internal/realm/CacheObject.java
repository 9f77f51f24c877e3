/*
 * Realm row for one cached response: the raw text is keyed by the query string that produced it.
 * DbCache sets the timestamp on each save and compares it against its lifetime.
 */
package com.torvifen.mosgortrans.data.internal.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CacheObject extends RealmObject {

    @PrimaryKey
    private String query;
    private String rawData;
    private long timestamp;
    private String type;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String json) {
        this.rawData = json;
    }

    public static class Contract {
        /**
         * Field name that DbCache queries on.
         */
        public static final String QUERY = "query";
    }
}
