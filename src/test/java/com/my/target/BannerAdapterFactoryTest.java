/*
 * Feeds a hand-built standard_320x50 JSON response to the factory from BannerAdapterFactory.create
 * and checks the parsed BannerSectionData and the request parameters the factory builds
 * afterwards. Each banner gets one card, so card image links can be traced back to the banner id.
 * The banner count set on the StatTracker limits how many banners are parsed, and the parsed ids
 * are later sent in exb only while user consent is on.
 */
package com.my.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.my.target.common.Privacy;
import com.my.target.core.models.banners.CardBanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BannerAdapterFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds one section keyed by the format name the tracker was created with; each id yields a
     * banner image link and one card whose image link ends in that id.
     */
    private static String response(String... ids) throws Exception {
        JSONArray banners = new JSONArray();
        for (String id : ids) {
            banners.put(new JSONObject().put("id", id).put("imageLink", "https://img/" + id)
                    .put("cards", new JSONArray().put(new JSONObject().put("imageLink", "https://card/" + id))));
        }
        JSONObject settings = new JSONObject().put("extendedClickArea", true);
        return new JSONObject().put("standard_320x50",
                new JSONObject().put("settings", settings).put("banners", banners)).toString();
    }

    @Test
    public void bannerSectionKeepsItsCardsAndRequestsExcludeRecentIdsWhenAllowed() throws Exception {
        StatTracker tracker = StatTracker.create(3, "standard_320x50");
        // Two banners are requested, so of b1, b2 and b3 only the first two are kept.
        tracker.setBannersCount(2);
        AdFactory<BannerSectionData> factory = BannerAdapterFactory.create(tracker);

        BannerSectionData data = factory.handleResponse(response("b1", "b2", "b3"), AdSection.create("standard"), context);

        assertNotNull(data);
        List<CardBanner> banners = data.getBanners();
        assertEquals(2, banners.size());
        assertEquals("b2", banners.get(1).getId());
        assertEquals("banner", banners.get(1).getType());
        assertEquals("https://card/b2", banners.get(1).getCards().get(0).getImage().getUrl());
        // Card images are expected to be flagged for caching.
        assertTrue(banners.get(1).getCards().get(0).getImage().isUseCache());
        // extendedClickArea true in the settings must enable the BANNER click area.
        assertTrue(data.getClickArea().has(ClickArea.BANNER));

        // User consent is set through a static call, so the value outlasts this test.
        Privacy.setUserConsent(true);
        Map<String, String> params = factory.getRequestParams(context);
        // slot carries the number the tracker was created with, 3.
        assertEquals("3", params.get("slot"));
        // exb is a comma-separated list of the banner ids received; b3 was dropped by the count,
        // so it is absent.
        List<String> excluded = Arrays.asList(params.get("exb").split(","));
        assertTrue(excluded.containsAll(Arrays.asList("b1", "b2")));
        assertFalse(excluded.contains("b3"));

        Privacy.setUserConsent(false);
        assertFalse(factory.getRequestParams(context).containsKey("exb"));
    }

    @Test
    public void withoutBannersCountOnlyTheFirstBannerIsTaken() throws Exception {
        // No setBannersCount call here, so only the first banner, c1, is parsed.
        BannerSectionData data = BannerAdapterFactory.create(StatTracker.create(3, "standard_320x50"))
                .handleResponse(response("c1", "c2"), AdSection.create("standard"), context);

        assertEquals(1, data.getBannerCount());
        assertEquals("c1", data.getFirstBanner().getId());
    }
}
