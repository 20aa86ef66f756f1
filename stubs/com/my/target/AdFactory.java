// Stand-in for the myTarget SDK's ad loader base (ad services are not rebuilt): no network; the
// caller hands in the server's response, which runs through the config's parser and post-processor.
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

public abstract class AdFactory<T extends SettingsListener> {
    @NonNull
    private final Config<T> config;
    @NonNull
    private final StatTracker tracker;

    protected AdFactory(@NonNull Config<T> config, @NonNull StatTracker tracker) {
        this.config = config;
        this.tracker = tracker;
    }

    /** The parameters of the ad request. */
    @NonNull
    public final Map<String, String> getRequestParams(@NonNull Context context) {
        return config.createParamsProvider().getParams(tracker, context);
    }

    /** The result to show from a response, or null when it holds none. */
    @Nullable
    public final T handleResponse(@NonNull String response, @NonNull AdSection section, @NonNull Context context) {
        return handle(response, section, config.createSectionProcessor(), config.createPostProcessor(), tracker, context);
    }

    @Nullable
    static <T extends SettingsListener> T handle(@NonNull String response, @NonNull AdSection section,
            @NonNull ResponseParser<T> parser, @Nullable ResultProcessor<T> processor,
            @NonNull StatTracker tracker, @NonNull Context context) {
        T result = parser.processSection(response, section, null, tracker, context);
        if (result == null || processor == null) {
            return result;
        }
        return processor.process(result, tracker, context);
    }

    public interface Config<T extends SettingsListener> {
        boolean isCacheable();

        @NonNull
        ResponseParser<T> createSectionProcessor();

        @Nullable
        ResultProcessor<T> createPostProcessor();

        @NonNull
        ParamsProvider createParamsProvider();
    }

    public interface Listener {
    }
}
