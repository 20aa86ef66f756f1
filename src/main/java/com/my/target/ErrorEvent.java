/*
 * Event of type onError with an optional message; the no-argument constructor leaves the message
 * null, as does passing null.
 */
package com.my.target;

import android.support.annotation.Nullable;

public class ErrorEvent extends BaseAdEvent {
    @Nullable
    private String errorMessage;

    public ErrorEvent(@Nullable String errorMessage) {
        super("onError");
        this.errorMessage = errorMessage;
    }

    public ErrorEvent() {
        super("onError");
    }

    @Nullable
    public String getErrorMessage() {
        return this.errorMessage;
    }
}
