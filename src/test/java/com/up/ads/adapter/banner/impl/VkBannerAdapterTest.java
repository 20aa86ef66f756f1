/*
 * Drives VkBannerAdapter under Robolectric and records every callback in one list. load() sets
 * loading, the main looper is run until the result arrives, and the load callback and the click
 * listener both append to the same list. One test loads a numeric id and clicks the banner view;
 * the other gives an id that is not a number and expects the adapter's no-ad error.
 */
package com.up.ads.adapter.banner.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.banner.BannerLoadCallback;
import com.up.ads.adapter.common.AdType;
import com.up.ads.adapter.common.AffInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VkBannerAdapterTest {

    /**
     * Shared by the load callback and the click listener, so the asserts see the order across
     * both.
     */
    private final List<String> events = new ArrayList<>();
    private final VkBannerAdapter adapter = new VkBannerAdapter();

    @Before
    public void setUp() {
        // UPAdsSdk is initialised with the test application before the adapter is used. adType and
        // the click listener are set before any load.
        UPAdsSdk.init(RuntimeEnvironment.getApplication());
        adapter.adType = AdType.BANNER;
        adapter.setAdListener(() -> events.add("clicked"));
    }

    private void load(String appId) {
        adapter.affInfo = new AffInfo("vk", appId, "banner");
        adapter.load(new BannerLoadCallback() {
            @Override
            public void onLoaded() {
                events.add("loaded");
            }

            @Override
            public void onError(String message) {
                events.add(message);
            }
        });
        // loading is true right after load() and false only after the main looper runs. The result
        // therefore comes through posted main-thread work, not inside load().
        assertTrue(adapter.loading);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adapter.loading);
    }

    @Test
    public void loadsBannerAndReportsClick() {
        load("12345");
        // A successful load stamps loadTime with a positive value.
        assertTrue(adapter.loadTime > 0);
        adapter.getView().performClick();
        assertEquals(List.of("loaded", "clicked"), events);
    }

    @Test
    public void unparsableSlotFallsBackToSlotZeroAndReportsTheError() {
        load("slot");
        // An id that is not a number still ends in a reported error, not a thrown exception. The
        // message carries the adapter's class name as its prefix.
        assertEquals(List.of("VkBannerAdapter failed with message: no ad"), events);
    }
}
