/*
 * Event whose type is any string the caller chooses.
 */
package com.my.target;

import android.support.annotation.NonNull;

public class SimpleEvent extends BaseAdEvent {
    public SimpleEvent(@NonNull String type) {
        super(type);
    }
}
