// Stand-in for the myTarget SDK's fullscreen ad loader base (ad services are not rebuilt): no
// network; the caller hands in the server's response, parsed and processed as AdFactory does.
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class AdEngine<T extends SettingsListener> {
    @NonNull
    private final Config<T> config;
    @NonNull
    private final StatTracker tracker;

    protected AdEngine(@NonNull Config<T> config, @NonNull StatTracker tracker) {
        this.config = config;
        this.tracker = tracker;
    }

    @Nullable
    public final T handleResponse(@NonNull String response, @NonNull AdSection section, @NonNull Context context) {
        return AdFactory.handle(response, section, config.getResponseParser(), config.getResultProcessor(), tracker, context);
    }

    public interface Config<T extends SettingsListener> {
        boolean isFullscreen();

        @NonNull
        ResponseParser<T> getResponseParser();

        @Nullable
        ResultProcessor<T> getResultProcessor();

        @NonNull
        RequestHandler getRequestHandler();
    }

    public interface Listener {
    }
}
