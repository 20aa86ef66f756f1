// Stand-in for the myTarget SDK's command that starts a banner page's ad.
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;

public final class StartCommand extends JsonRequest {
    public StartCommand(@NonNull String slotId, @Nullable String format, int orientation) throws JSONException {
        super("start");
        params.put("slot", slotId);
        params.put("format", format);
        params.put("orientation", orientation);
    }
}
