/* Stand-in for com.inkapplications.preferences.FloatPreference (not served): a Float preference over
   SharedPreferences; without a given default, get() returns 0f while the key is not set. */
package com.inkapplications.preferences;

import android.content.SharedPreferences;

public class FloatPreference extends SharedPreference<Float> {

    public FloatPreference(SharedPreferences preferences, String key) {
        this(preferences, key, 0f);
    }

    public FloatPreference(SharedPreferences preferences, String key, Float defaultValue) {
        super(preferences, key, defaultValue);
    }

    @Override
    Float read() {
        return preferences.getFloat(key, 0f);
    }

    @Override
    void write(SharedPreferences.Editor editor, Float value) {
        editor.putFloat(key, value);
    }
}
