/*
 * Reads a named string field from a JSON object and turns it into an Android color int, falling
 * back to the caller's default.
 */
package com.my.target;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import org.json.JSONObject;

public class ColorParser {

    public static int parseColor(@NonNull JSONObject parent, @NonNull String name, int defaultColor) {
        int color = defaultColor;
        String colorHex = parent.optString(name);
        if (!TextUtils.isEmpty(colorHex)) {
            try {
                // Any parse failure is only logged, so the default value is returned.
                color = Color.parseColor(colorHex);
            } catch (Exception e) {
                Logger.debug("error parsing color " + colorHex);
            }
        }
        return color;
    }
}
