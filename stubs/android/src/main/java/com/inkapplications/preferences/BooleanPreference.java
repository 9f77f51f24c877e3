/* Stand-in for com.inkapplications.preferences.BooleanPreference (not served): a Boolean preference over
   SharedPreferences; without a given default, get() returns false while the key is not set. */
package com.inkapplications.preferences;

import android.content.SharedPreferences;

public class BooleanPreference extends SharedPreference<Boolean> {

    public BooleanPreference(SharedPreferences preferences, String key) {
        this(preferences, key, false);
    }

    public BooleanPreference(SharedPreferences preferences, String key, Boolean defaultValue) {
        super(preferences, key, defaultValue);
    }

    @Override
    Boolean read() {
        return preferences.getBoolean(key, false);
    }

    @Override
    void write(SharedPreferences.Editor editor, Boolean value) {
        editor.putBoolean(key, value);
    }
}
