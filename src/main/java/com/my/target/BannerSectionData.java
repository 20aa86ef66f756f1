/*
 * Holds the banners parsed from one banner section together with their SectionSettings. Every
 * added banner id is also recorded in a process-wide LRU cache, which ExcludeListParamsProvider
 * reads to build the exclude list for later requests.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.LruCache;

import com.my.target.core.models.banners.CardBanner;

import java.util.ArrayList;
import java.util.List;

public final class BannerSectionData extends SettingsListener {

    /**
     * Static, so it is shared across all instances and loads. It holds at most 10 ids and drops
     * the least recently used one when an eleventh is put; the key and the value are both the id.
     */
    @NonNull
    private static final LruCache<String, String> excludeCache =
            new LruCache<String, String>(10);

    @NonNull
    private final ArrayList<CardBanner> banners =
            new ArrayList<>();

    @NonNull
    private final SectionSettings config =
            SectionSettings.create();

    @NonNull
    public static LruCache<String, String> getExcludeCache() {
        return excludeCache;
    }

    @NonNull
    public static BannerSectionData create() {
        return new BannerSectionData();
    }

    private BannerSectionData() {
    }

    @Nullable
    public final CardBanner getFirstBanner() {
        return banners.size() > 0 ? banners.get(0) : null;
    }

    @NonNull
    public final SectionSettings getConfig() {
        return config;
    }

    public final void addBanner(@NonNull CardBanner banner) {
        banners.add(banner);
        // Putting an id that is already cached refreshes its recency instead of adding a second
        // entry.
        excludeCache.put(banner.getId(), banner.getId());
    }

    @NonNull
    public final List<CardBanner> getBanners() {
        // Returns a copy, so callers can iterate or change it without touching the stored list.
        return new ArrayList<>(banners);
    }

    @Override
    public final int getBannerCount() {
        return banners.size();
    }
}
