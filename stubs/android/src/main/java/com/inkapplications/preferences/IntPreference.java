/* Stand-in for com.inkapplications.preferences.IntPreference (not served): an Integer preference over
   SharedPreferences; without a given default, get() returns 0 while the key is not set. */
package com.inkapplications.preferences;

import android.content.SharedPreferences;

public class IntPreference extends SharedPreference<Integer> {

    public IntPreference(SharedPreferences preferences, String key) {
        this(preferences, key, 0);
    }

    public IntPreference(SharedPreferences preferences, String key, Integer defaultValue) {
        super(preferences, key, defaultValue);
    }

    @Override
    Integer read() {
        return preferences.getInt(key, 0);
    }

    @Override
    void write(SharedPreferences.Editor editor, Integer value) {
        editor.putInt(key, value);
    }
}
