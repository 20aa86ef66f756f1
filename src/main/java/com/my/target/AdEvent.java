/*
 * Contract for ad events, each identified by a non-null type string.
 */
package com.my.target;

import android.support.annotation.NonNull;

public interface AdEvent {

    @NonNull
    String getType();
}
