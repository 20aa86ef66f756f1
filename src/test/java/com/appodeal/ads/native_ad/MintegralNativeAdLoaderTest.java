/*
 * Tests MintegralNativeAdLoader against test hooks: MtgNativeHandler.setCampaignsForTest queues
 * campaigns, requestAds consumes them, and the results are read from Native's callbacks by request
 * id. Native's ad units and ad type are static and are reset before each test.
 */
package com.appodeal.ads.native_ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.appodeal.ads.Native;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NetworkExtras;
import com.appodeal.ads.networks.MintegralNetwork;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MintegralNativeAdLoaderTest {
    /**
     * Built but not created; the loader only needs a context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final MintegralNativeAdLoader loader =
            new MintegralNativeAdLoader(new NetworkExtras(new MintegralNetwork()));
    private final Campaign game =
            new Campaign("Game", "A game", "Install", "image.png", "icon.png", 4.5);
    /**
     * A CampaignEx with a video URL, which the adapted ad reports through containsVideo.
     */
    private final Campaign video =
            new CampaignEx("Clip", "A video", "Play", "clip.png", "clip-icon.png", 3, "clip.mp4");

    @Before
    public void setUp() throws Exception {
        // Static state shared between tests; clearing it leaves exactly one unit.
        Native.adUnits.clear();
        Native.adUnits.add(new Native.AdUnit(new JSONObject()
                .put("unit_id", "unit").put("app_id", "app").put("api_key", "key")));
        // Auto admits both video and non-video campaigns.
        Native.nativeAdType = Native.NativeAdType.Auto;
    }

    @Test
    public void answeredCampaignsBecomeNativeAdsAndALoadErrorFails() throws Exception {
        MtgNativeHandler.setCampaignsForTest(Arrays.asList(game, video));
        // The 1 here is the id that getLoadedAds and hasFailed are queried with below.
        loader.requestAds(activity, 0, 1, 2);

        List<NativeAd> ads = Native.getCallbacks().getLoadedAds(1);
        assertEquals(2, ads.size());
        NativeAd ad = ads.get(0);
        assertEquals("Game", ad.getTitle());
        assertEquals("A game", ad.getDescription());
        assertEquals("Install", ad.getCallToAction());
        assertEquals("image.png", ad.getImageUrl());
        assertEquals("icon.png", ad.getIconUrl());
        // 4.5 is exact in both double and float, so a zero delta holds.
        assertEquals(4.5f, ad.getRating(), 0f);
        assertFalse(ad.containsVideo());
        assertTrue(ads.get(1).containsVideo());

        // Both campaigns were used up: the next load is an error.
        loader.requestAds(activity, 0, 2, 2);
        // Id 2 is marked failed and has no ad list.
        assertTrue(Native.getCallbacks().hasFailed(2));
        assertNull(Native.getCallbacks().getLoadedAds(2));
    }

    @Test
    public void noVideoTypeAsksForNoVideo() throws Exception {
        // Set before requesting, so the video campaign is filtered out.
        Native.nativeAdType = Native.NativeAdType.NoVideo;
        MtgNativeHandler.setCampaignsForTest(Arrays.asList(video, game));
        loader.requestAds(activity, 0, 3, 2);

        List<NativeAd> ads = Native.getCallbacks().getLoadedAds(3);
        // The video campaign comes first in the queue yet is dropped, leaving only the game.
        assertEquals(1, ads.size());
        assertEquals("Game", ads.get(0).getTitle());
    }
}
