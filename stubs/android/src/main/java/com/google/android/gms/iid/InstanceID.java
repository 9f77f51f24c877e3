/* Stand-in for Google Play services' InstanceID (play-services-iid, not served; needs Play services on a device). */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * The instance id and the tokens per sender and scope are random UUIDs made locally and kept in the app's
 * SharedPreferences, so they survive restarts.
 */
public final class InstanceID {
    private static final String PREFS = "com.google.android.gms.iid.InstanceID";
    private static InstanceID instance;

    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) instance = new InstanceID(context);
        return instance;
    }

    public String getId() {
        return stored("id");
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        return getId() + ":" + stored("token|" + authorizedEntity + "|" + scope);
    }

    private synchronized String stored(String key) {
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, value).commit();
        }
        return value;
    }
}
