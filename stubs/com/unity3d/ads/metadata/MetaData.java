package com.unity3d.ads.metadata;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Unity Ads' metadata: values set are stored in shared preferences on commit. */
public class MetaData {

    private final Context context;
    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
        this.context = context;
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public void commit() {
        SharedPreferences.Editor editor = context.getSharedPreferences("unityads-metadata", Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Object> value : values.entrySet()) {
            // Values are kept as strings here; Unity Ads keeps them as JSON values with their
            // types.
            editor.putString(value.getKey(), String.valueOf(value.getValue()));
        }
        editor.apply();
    }
}
