package com.ucweb.union.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ucweb.union.ads.AdEnvironment;

/** A named key/value store kept in the app's shared preferences. */
public class PreferenceStore {
    private final SharedPreferences prefs;

    protected PreferenceStore(String name) {
        prefs = AdEnvironment.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public final void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** The value under key, 0 when there is none. */
    public final long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public final void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
