// Stand-in for the myTarget SDK's response parser base: one section of a server response into a
// result, plus the JSON and media checks its subclasses call.
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser<T extends SettingsListener> {

    /** Adds what the response holds to curData (a new result when null); null when nothing. */
    @Nullable
    public abstract T processSection(@NonNull String response, @NonNull AdSection section,
            @Nullable T curData, @NonNull StatTracker tracker, @NonNull Context context);

    /** A media (VAST) response is XML; every other response is JSON. */
    protected static boolean isMediaResponse(@NonNull String response) {
        return response.trim().startsWith("<");
    }

    @Nullable
    protected static JSONObject parseJson(@NonNull String response, @NonNull Context context) {
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            ErrorReport.create("Json error").withMessage(e.getMessage()).send(context);
            return null;
        }
    }
}
