/* Stand-in for com.inkapplications.preferences.StringPreference (not served): a String preference over
   SharedPreferences; without a given default, get() returns null while the key is not set. */
package com.inkapplications.preferences;

import android.content.SharedPreferences;

public class StringPreference extends SharedPreference<String> {

    public StringPreference(SharedPreferences preferences, String key) {
        this(preferences, key, null);
    }

    public StringPreference(SharedPreferences preferences, String key, String defaultValue) {
        super(preferences, key, defaultValue);
    }

    @Override
    String read() {
        return preferences.getString(key, null);
    }

    @Override
    void write(SharedPreferences.Editor editor, String value) {
        editor.putString(key, value);
    }
}
