/*
 * Wires the banner ad pipeline into AdFactory. The private config gives the base factory three
 * parts: a BannerSectionProcessor to parse the response, a BannerImagePostProcessor to run after
 * parsing, and an ExcludeListParamsProvider to build request parameters. Instances come only from
 * create, so every banner factory uses this one config.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class BannerAdapterFactory extends AdFactory<BannerSectionData> {

    @NonNull
    public static AdFactory<BannerSectionData> create(@NonNull StatTracker tracker) {
        return new BannerAdapterFactory(tracker);
    }

    private BannerAdapterFactory(@NonNull StatTracker tracker) {
        super(new BannerAdapterFactory.BannerAdapterConfig(), tracker);
    }

    private static final class BannerAdapterConfig implements AdFactory.Config<BannerSectionData> {

        @Override
        public final boolean isCacheable() {
            // Reports false, so the base factory is told that banner results are not cacheable.
            return false;
        }

        @Override
        @NonNull
        public final ResponseParser<BannerSectionData> createSectionProcessor() {
            return BannerSectionProcessor.create();
        }

        @Override
        @Nullable
        public final ResultProcessor<BannerSectionData> createPostProcessor() {
            return BannerImagePostProcessor.create();
        }

        @Override
        @NonNull
        public final ParamsProvider createParamsProvider() {
            // This provider adds the ids held in BannerSectionData's shared cache to each request,
            // which the native factory's default provider does not do.
            return ExcludeListParamsProvider.create();
        }
    }

    public interface Listener extends AdFactory.Listener {
    }
}
