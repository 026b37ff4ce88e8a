/*
 * Thin wrapper around an Android SharedPreferences: getters return the stored value or the given
 * default, and each put opens its own editor and commits synchronously, so two puts are two writes
 * to disk.
 */
package com.dalrora.dalrora.base.prefs;

import android.content.SharedPreferences;

/**
 * Raw key/value access to the app's preferences; every write is committed at once.
 */
public class SharedPrefs {

    private final SharedPreferences preferences;

    /**
     * Package-private, so only code in this package can create one, as AppPrefs.getPrefs does.
     */
    SharedPrefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getString(String key, String defValue) {
        // If the key holds a value of another type, the Android getter throws ClassCastException.
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }
}
