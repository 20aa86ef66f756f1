// Stand-in for the myTarget SDK's request parameters: the slot and format every request carries.
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public abstract class ParamsProvider {

    @NonNull
    public static ParamsProvider createDefault() {
        return new Base();
    }

    @NonNull
    protected abstract Map<String, String> getParams(@NonNull StatTracker tracker, @NonNull Context context);

    public static class Base extends ParamsProvider {
        @NonNull
        @Override
        protected Map<String, String> getParams(@NonNull StatTracker tracker, @NonNull Context context) {
            Map<String, String> params = new HashMap<>();
            params.put("slot", String.valueOf(tracker.getSlotId()));
            params.put("format", tracker.getFormat());
            return params;
        }
    }
}
