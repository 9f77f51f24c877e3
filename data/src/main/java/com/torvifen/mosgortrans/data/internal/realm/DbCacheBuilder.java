/*
 * Static factory that exposes the package-private DbCache only through the IDbCache interface.
 */
package com.torvifen.mosgortrans.data.internal.realm;

import android.content.Context;

import com.torvifen.mosgortrans.data.internal.IDbCache;

public class DbCacheBuilder {

    public static IDbCache build(Context context) {
        return new DbCache(context);
    }
}
