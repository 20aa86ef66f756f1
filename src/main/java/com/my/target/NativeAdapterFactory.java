/*
 * Wires the native ad pipeline into AdFactory. The private config supplies NativeSectionProcessor
 * for parsing, NativeImagePostProcessor to run after parsing, and the default params provider.
 * Native requests therefore carry no exclude list, unlike those of the banner factory.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class NativeAdapterFactory extends AdFactory<NativeSectionData> {

    @NonNull
    public static AdFactory<NativeSectionData> create(@NonNull StatTracker tracker) {
        return new NativeAdapterFactory(tracker);
    }

    private NativeAdapterFactory(@NonNull StatTracker tracker) {
        super(new NativeAdapterFactory.NativeAdapterConfig(), tracker);
    }

    private static final class NativeAdapterConfig implements AdFactory.Config<NativeSectionData> {

        @Override
        public final boolean isCacheable() {
            // Reports false, so the base factory is told that native results are not cacheable.
            return false;
        }

        @Override
        @NonNull
        public final ResponseParser<NativeSectionData> createSectionProcessor() {
            return NativeSectionProcessor.create();
        }

        @Override
        @Nullable
        public final ResultProcessor<NativeSectionData> createPostProcessor() {
            return NativeImagePostProcessor.create();
        }

        @Override
        @NonNull
        public final ParamsProvider createParamsProvider() {
            // The default provider adds nothing beyond the base request parameters.
            return ParamsProvider.createDefault();
        }
    }

    public interface Listener extends AdFactory.Listener {
    }
}
