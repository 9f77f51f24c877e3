/* Stand-in for Google Play services' GoogleCloudMessaging (play-services-gcm, not served): the token scope constant for InstanceID.getToken. */
package com.google.android.gms.gcm;

public final class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";

    private GoogleCloudMessaging() {
    }
}
