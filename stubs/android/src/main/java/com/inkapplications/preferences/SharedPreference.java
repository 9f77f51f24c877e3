/* Part of the stand-in for com.inkapplications.preferences (not served); the library's own base class is not
   known here. One typed value under one key of an Android SharedPreferences file, with the default that get()
   returns while the key is not set. Writes use commit(), so a following read sees them. */
package com.inkapplications.preferences;

import android.content.SharedPreferences;

abstract class SharedPreference<T> {

    final SharedPreferences preferences;
    final String key;
    private final T defaultValue;

    SharedPreference(SharedPreferences preferences, String key, T defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public T get() {
        return preferences.contains(key) ? read() : defaultValue;
    }

    public boolean isSet() {
        return preferences.contains(key);
    }

    /** A null value removes the key. */
    public void set(T value) {
        if (value == null) {
            delete();
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        write(editor, value);
        editor.commit();
    }

    public void delete() {
        preferences.edit().remove(key).commit();
    }

    abstract T read();

    abstract void write(SharedPreferences.Editor editor, T value);
}
