/*
 * Declares the hook through which a parsed result of type T is processed with a tracker and a
 * context, giving back a result or null.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class ResultProcessor<T extends SettingsListener> {

    @Nullable
    public abstract T process(@NonNull T result, @NonNull StatTracker statTracker, @NonNull Context context);

}
