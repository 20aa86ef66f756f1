// Stand-in for the myTarget SDK's error report: built by its callers; send only logs it (no network).
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class ErrorReport {
    @NonNull
    private final StringBuilder text;

    @NonNull
    public static ErrorReport create(@NonNull String name) {
        return new ErrorReport(name);
    }

    private ErrorReport(@NonNull String name) {
        text = new StringBuilder(name);
    }

    @NonNull
    private ErrorReport with(@NonNull String key, @Nullable Object value) {
        text.append(", ").append(key).append('=').append(value);
        return this;
    }

    @NonNull
    public ErrorReport withMessage(@Nullable String message) {
        return with("message", message);
    }

    @NonNull
    public ErrorReport withBannerId(@Nullable String bannerId) {
        return with("bannerId", bannerId);
    }

    @NonNull
    public ErrorReport withSection(@Nullable String section) {
        return with("section", section);
    }

    @NonNull
    public ErrorReport withSlotId(int slotId) {
        return with("slot", slotId);
    }

    @NonNull
    public ErrorReport withTrackerId(@Nullable String trackerId) {
        return with("tracker", trackerId);
    }

    @NonNull
    public ErrorReport withUrl(@Nullable String url) {
        return with("url", url);
    }

    public void send(@NonNull Context context) {
        Logger.log("Error report: " + text);
    }
}
