/* Stand-in for com.inkapplications.preferences.LongPreference (not served): a Long preference over
   SharedPreferences; without a given default, get() returns 0L while the key is not set. */
package com.inkapplications.preferences;

import android.content.SharedPreferences;

public class LongPreference extends SharedPreference<Long> {

    public LongPreference(SharedPreferences preferences, String key) {
        this(preferences, key, 0L);
    }

    public LongPreference(SharedPreferences preferences, String key, Long defaultValue) {
        super(preferences, key, defaultValue);
    }

    @Override
    Long read() {
        return preferences.getLong(key, 0L);
    }

    @Override
    void write(SharedPreferences.Editor editor, Long value) {
        editor.putLong(key, value);
    }
}
