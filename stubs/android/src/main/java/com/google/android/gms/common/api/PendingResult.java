/* Stand-in for Google Play services' PendingResult (needs Play services on a device). */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Subclasses compute the result in await(); setResultCallback hands it to the callback on the calling thread's
 * looper (the main one if it has none). Subclasses whose await() blocks should override setResultCallback to work
 * off that looper.
 */
public abstract class PendingResult<R extends Result> {
    public abstract R await();

    public void setResultCallback(final ResultCallback<? super R> callback) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> callback.onResult(await()));
    }
}
