/*
 * Base event that stores the type string each subclass passes to its constructor and returns it
 * unchanged from getType.
 */
package com.my.target;

import android.support.annotation.NonNull;

public abstract class BaseAdEvent implements AdEvent {
    @NonNull
    private final String type;

    public BaseAdEvent(@NonNull String type) {
        this.type = type;
    }

    @Override
    @NonNull
    public String getType() {
        return this.type;
    }
}
