/*
 * Wraps the app's default SharedPreferences in typed getters and setters. Each write opens a new
 * editor and commits with apply(), which updates memory at once and writes to disk in the
 * background, so a read right after a put in the same process already sees the new value.
 */
package com.example.kotlin.myapplication.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's key-value storage over the default SharedPreferences. A missing String reads as "".
 */
public class TinyDB {

    private final SharedPreferences preferences;

    public TinyDB(Context appContext) {
        // Uses the default preferences file for the given context, so every TinyDB built from the
        // same app reads and writes one shared store.
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Removes every key in that store at once, including keys written through the default
     * preferences by other code.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
