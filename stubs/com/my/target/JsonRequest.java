// Stand-in for the myTarget SDK's command to a banner page: a method name and its parameters.
package com.my.target;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRequest {
    @NonNull
    protected final JSONObject params = new JSONObject();
    @NonNull
    private final String method;

    public JsonRequest(@NonNull String method) {
        this.method = method;
    }

    /** {"method": ..., "data": params}, the message the page receives. */
    @NonNull
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("method", method).put("data", params);
    }
}
