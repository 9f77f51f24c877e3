/* Stand-in for Google Play services' ResultCallback (needs Play services on a device). */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
