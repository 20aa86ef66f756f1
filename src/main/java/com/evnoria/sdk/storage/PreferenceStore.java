/*
 * Writes string and int values into the SharedPreferences file named at construction. Every put
 * opens the file through the given Context and commits with apply(), so the disk write runs
 * asynchronously. The class offers no reads.
 */
package com.evnoria.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes values to one private SharedPreferences file, named when the store is made.
 */
public class PreferenceStore {
    private final String fileName;

    public PreferenceStore(String fileName) {
        this.fileName = fileName;
    }

    public void putString(Context context, String key, String value) {
        edit(context).putString(key, value).apply();
    }

    public void putInt(Context context, String key, int value) {
        edit(context).putInt(key, value).apply();
    }

    private SharedPreferences.Editor edit(Context context) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
    }
}
