/*
 * Parses fullscreen responses for a 320 by 470 dp mdpi screen set through Robolectric qualifiers.
 * The first test runs InterstitialAdBannerProcessor on each banner type: additionalData fills the
 * section passed in instead of producing one, html needs a top-level html_wrapper, promo becomes a
 * PromoSection, and banner or fullscreen become a FullscreenSection. The second runs
 * InterstitialAdEngine end to end with image files and checks that the portrait image matching the
 * screen is chosen, and that a response with no portrait images gives null.
 */
package com.my.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.my.target.ads.models.sections.FullscreenSection;
import com.my.target.ads.models.sections.HtmlSection;
import com.my.target.ads.models.sections.PromoSection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w320dp-h470dp-mdpi")
public class InterstitialAdEngineTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final StatTracker tracker = StatTracker.create(5, "fullscreen");

    /**
     * Wraps one banner in a fullscreen section whose settings turn closeOnClick off, pick style 2
     * and mute video, values that show up on every parsed result.
     */
    private static JSONObject response(JSONObject banner) throws Exception {
        JSONObject settings = new JSONObject().put("closeOnClick", false).put("style", 2)
                .put("video", new JSONObject().put("mute", true));
        return new JSONObject().put("fullscreen",
                new JSONObject().put("settings", settings).put("banners", new JSONArray().put(banner)));
    }

    /**
     * Casts the processor's result to InterstitialAdResult; the third argument is passed as null.
     */
    private InterstitialAdResult parse(JSONObject response, AdSection section) {
        return (InterstitialAdResult) InterstitialAdBannerProcessor.create()
                .processSection(response.toString(), section, null, tracker, context);
    }

    private static JSONObject image(String url, int width, int height) throws Exception {
        return new JSONObject().put("url", url).put("width", width).put("height", height);
    }

    @Test
    public void eachBannerTypeBecomesAResult() throws Exception {
        AdSection section = AdSection.create("fullscreen");
        InterstitialAdResult additional = parse(response(new JSONObject().put("type", "additionalData")
                .put("title", "wrapped").put("duration", 15)), section);
        // additionalData yields no section of its own; its title and duration are written into the
        // AdSection passed in.
        assertNull(additional.getSection());
        assertEquals("wrapped", section.getTitle());
        assertEquals(15, section.getDuration());
        // closeOnClick false makes the result not closeable, style 2 becomes the type, and mute
        // sets the MUTED bit in the options mask.
        assertFalse(additional.isCloseable());
        assertEquals(2, additional.getType());
        assertTrue((additional.getSettings().getOptions() & AdSettings.MUTED) != 0);

        // html_wrapper sits at the top level beside the fullscreen key, not inside the banner.
        JSONObject html = response(new JSONObject().put("type", "html").put("id", "h").put("source", "%3Cp%3E"))
                .put("html_wrapper", "<html/>");
        InterstitialAdResult htmlResult = parse(html, section);
        // The source is URL-decoded, so %3Cp%3E becomes <p>.
        assertEquals("<p>", ((HtmlSection) htmlResult.getSection()).getSource());
        assertEquals("<html/>", htmlResult.getHtmlWrapper());
        // The wrapper is taken out of the extra data the result keeps.
        assertFalse(htmlResult.getExtraData().has("html_wrapper"));
        // Without a wrapper the html banner gives no section.
        html.remove("html_wrapper");
        assertNull(parse(html, section).getSection());

        InterstitialAdResult promo = parse(response(new JSONObject().put("type", "promo").put("id", "p")
                .put("imageLink", "https://img")), section);
        assertEquals("p", ((PromoSection) promo.getSection()).getId());
        // A promo counts as one banner.
        assertEquals(1, promo.getBannerCount());

        for (String type : new String[]{"banner", "fullscreen"}) {
            InterstitialAdResult result = parse(response(new JSONObject().put("type", type)
                    .put("portrait", new JSONArray().put(image("https://p", 320, 470)))), section);
            assertEquals(1, ((FullscreenSection) result.getSection()).getPortraitImages().size());
        }
        // A fullscreen banner with no portrait array gives no section.
        assertNull(parse(response(new JSONObject().put("type", "fullscreen")), section).getSection());
    }

    @Test
    public void resultProcessorPicksTheImageClosestToTheScreen() throws Exception {
        String small = TestImages.write("small");
        String exact = TestImages.write("exact");
        String large = TestImages.write("large");
        // Four portrait candidates: half size, a file that is never written, an exact 320 by 470
        // match and double size; the only landscape image is also never written.
        JSONObject banner = new JSONObject().put("type", "fullscreen")
                .put("portrait", new JSONArray().put(image(small, 160, 235)).put(image(TestImages.missing(), 80, 118))
                        .put(image(exact, 320, 470)).put(image(large, 640, 940)))
                .put("landscape", new JSONArray().put(image(TestImages.missing(), 470, 320)));

        InterstitialAdResult result = InterstitialAdEngine.create(tracker)
                .handleResponse(response(banner).toString(), AdSection.create("fullscreen"), context);

        FullscreenSection section = (FullscreenSection) result.getSection();
        // The exact match wins over the smaller and the larger image.
        assertEquals(exact, section.getOptimalPortraitImage().getUrl());
        // The landscape image is still chosen and reports width 470 even though its file does not
        // exist.
        assertEquals(470, section.getOptimalLandscapeImage().getWidth());

        // With no portrait images, the landscape image alone is not enough and the whole response
        // gives null.
        banner.put("portrait", new JSONArray()).put("landscape", new JSONArray().put(image(TestImages.missing(), 470, 320)));
        assertNull(InterstitialAdEngine.create(tracker)
                .handleResponse(response(banner).toString(), AdSection.create("fullscreen"), context));
    }
}
