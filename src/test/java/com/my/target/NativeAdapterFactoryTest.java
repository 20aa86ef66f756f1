/*
 * Feeds native responses to the factory from NativeAdapterFactory.create and checks which banners
 * survive and how section and view settings are read. Banners of type teaser, html and banner are
 * kept in response order, while a banner whose image file is missing or absent, and one of unknown
 * type, are dropped. The section refreshTime of 30 applies where a banner gives none, and the
 * top-level html_wrapper is kept apart from the raw data. A native view with no usable banner
 * makes the whole result null.
 */
package com.my.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.my.target.core.models.banners.NativeBanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeAdapterFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final StatTracker tracker = StatTracker.create(7, "native");

    private static JSONObject banner(String id, String type) throws Exception {
        return new JSONObject().put("id", id).put("type", type);
    }

    /**
     * Settings carry the label, the CTA click area, refresh time 30, loop rotation and the given
     * view object; html_wrapper sits at the top level beside the native key.
     */
    private static String response(JSONObject view, JSONArray banners) throws Exception {
        JSONObject settings = new JSONObject().put("advertisingLabel", "Ad").put("clickArea", ClickArea.CTA)
                .put("refreshTime", 30).put("loopRotation", true).put("view", view);
        return new JSONObject().put("native", new JSONObject().put("settings", settings).put("banners", banners))
                .put("html_wrapper", "<html></html>").toString();
    }

    @Test
    public void nativeSectionKeepsTeaserHtmlAndLoadedBanners() throws Exception {
        // One real PNG backs every image that must load, so bitmaps can be checked.
        String image = TestImages.write("banner");
        // Six banners; only teaser, html and loaded are expected back, in that order.
        JSONArray banners = new JSONArray()
                .put(banner("teaser", "teaser").put("imageLink", image).put("mainImageLink", image)
                        .put("mainImageWidth", 4).put("mainImageHeight", 4))
                .put(banner("html", "html").put("source", URLEncoder.encode("<b>ad</b>", "UTF-8")))
                .put(banner("loaded", "banner").put("imageLink", image).put("refreshTime", 5))
                .put(banner("unloaded", "banner").put("imageLink", TestImages.missing()))
                .put(banner("noImage", "banner"))
                .put(banner("unknown", "video").put("imageLink", image));
        // An invalid colour string must fall back to the default rather than fail parsing.
        JSONObject view = new JSONObject().put("type", "native").put("backgroundColor", "#112233")
                .put("ctaButtonColor", "not a colour").put("titleBold", true);

        NativeSectionData data = NativeAdapterFactory.create(tracker)
                .handleResponse(response(view, banners), AdSection.create("native"), context);

        assertNotNull(data);
        List<NativeBanner> result = data.getBanners();
        assertEquals(3, result.size());
        NativeBanner teaser = result.get(0);
        assertEquals(image, teaser.getIcon().getUrl());
        assertEquals(4, teaser.getImage().getWidth());
        // The main image was loaded, so its bitmap is set, and its width comes from
        // mainImageWidth.
        assertNotNull(teaser.getImage().getBitmap());
        assertEquals("html", result.get(1).getType());
        assertEquals(30, result.get(1).getRefreshTime());
        assertEquals("loaded", result.get(2).getId());
        // The banner's own refreshTime 5 overrides the section's 30.
        assertEquals(5, result.get(2).getRefreshTime());

        assertEquals("Ad", data.getAdvertisingLabel());
        assertEquals(true, data.getClickArea().has(ClickArea.CTA));
        assertEquals(false, data.getClickArea().has(ClickArea.TITLE));
        assertEquals(true, data.isLoopRotation());
        NativeViewSettings settings = data.getViewSettings();
        assertEquals(Color.parseColor("#112233"), settings.getBackgroundColor());
        // The default CTA colour is read from a fresh NativeViewSettings, so this check follows
        // any change of that default.
        assertEquals(new NativeViewSettings().getCtaButtonColor(), settings.getCtaButtonColor());
        // No titleColor was sent, and the test expects this fixed ARGB value.
        assertEquals(0xff0054a6, settings.getTitleColor());
        assertEquals(true, settings.isTitleBold());
    }

    @Test
    public void htmlViewTypeKeepsWrapperAndDataWhileSectionWithoutBannersIsNull() throws Exception {
        // The source is not URL-encoded here; only the banner count is checked, not the decoded
        // text.
        JSONArray banners = new JSONArray().put(banner("html", "html").put("source", "<i>ad</i>"));
        NativeSectionData data = NativeAdapterFactory.create(tracker).handleResponse(
                response(new JSONObject().put("type", "html"), banners), AdSection.create("native"), context);

        assertEquals("<html></html>", data.getHtmlWrapper());
        // The wrapper is removed from the raw data kept on the section.
        assertEquals(false, data.getRawData().has("html_wrapper"));
        assertEquals(1, data.getBannerCount());

        // A banner with no image link is dropped, leaving no banners, so handleResponse returns
        // null.
        String noBanners = response(new JSONObject().put("type", "native"), new JSONArray().put(banner("x", "banner")));
        assertNull(NativeAdapterFactory.create(tracker).handleResponse(noBanners, AdSection.create("native"), context));
    }
}
