/*
 * Static entry point that constructs a Db for the given Android context and serialization helper.
 */
package com.torvifen.mosgortrans.data.internal.realm;

import android.content.Context;

import com.torvifen.mosgortrans.data.ISerialization;

public class DbBuilder {

    public static Db build(Context context, ISerialization serialization) {
        return new Db(context, serialization);
    }
}
