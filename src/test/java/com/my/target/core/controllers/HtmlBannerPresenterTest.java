/*
 * Drives HtmlBannerPresenter through its web view bridge: after onLoad, the test posts JSON
 * messages to the object registered as bannerBridge and checks the calls recorded by
 * RecordingListener. onLoad must come first, because it loads the page that embeds the section's
 * HTML and raw data. A click for a banner of an earlier section is expected to be dropped,
 * onAdError produces no call, and onError is reported with a fixed JS error message.
 */
package com.my.target.core.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.my.target.BannerWebView;
import com.my.target.StandardAdSection;
import com.my.target.core.models.banners.StandardBanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HtmlBannerPresenterTest {
    /**
     * Builds a section with one banner, fixed HTML and raw data naming that banner, so pages and
     * updates can be told apart by id.
     */
    private static StandardAdSection section(String bannerId) throws Exception {
        StandardAdSection section = StandardAdSection.create();
        StandardBanner banner = StandardBanner.newBanner();
        banner.setId(bannerId);
        section.addBanner(banner);
        section.setHtml("<div id='ad'></div>");
        section.setRawData(new JSONObject().put("banners", bannerId));
        return section;
    }

    /**
     * Calls the bridge's postMessage by reflection, as page script would, then idles the main
     * looper so any work posted there reaches the listener before the next message.
     */
    private static void post(ShadowWebView webView, String message) throws Exception {
        Object bridge = webView.getJavascriptInterface("bannerBridge");
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        // setAccessible lets the reflective call work even when the bridge class is not public.
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageEventsBecomeListenerCalls() throws Exception {
        HtmlBannerPresenter presenter = HtmlBannerPresenter.create("slot7", RuntimeEnvironment.getApplication());
        RecordingListener listener = new RecordingListener();
        presenter.setListener(listener);
        // The HTML listener's callbacks go into the same list, so their order relative to the main
        // listener's calls is checked too.
        presenter.setHtmlListener(new HtmlBannerPresenter.HtmlBannerListener() {
            @Override
            public void onReady() {
                listener.calls.add("ready");
            }

            @Override
            public void onError(String message) {
                listener.calls.add("error " + message);
            }
        });
        ShadowWebView webView = shadowOf((BannerWebView) presenter.getView().getChildAt(0));

        presenter.onLoad(section("b1"));
        String page = webView.getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<div id='ad'></div>"));
        // The raw data is embedded in the loaded page as bannersJSON.
        assertTrue(page.contains("bannersJSON = {\"banners\":\"b1\"}"));

        post(webView, "{\"event\":\"onReady\"}");
        // onReady makes the presenter call start in the page.
        assertTrue(webView.getLastEvaluatedJavascript().contains("\"method\":\"start\""));
        presenter.onNextAdLoaded(section("b2"));
        // A next section after start is pushed to the page as updateBanners rather than reloading
        // it.
        assertTrue(webView.getLastEvaluatedJavascript().contains("\"method\":\"updateBanners\""));
        post(webView, "{\"event\":\"onAdStart\",\"bannerIds\":[\"b2\"]}");
        post(webView, "{\"event\":\"onAdClick\",\"bannerId\":\"b2\",\"url\":\"https://go\"}");
        // b1 is no longer in the current section, so this click is expected to produce no call.
        post(webView, "{\"event\":\"onAdClick\",\"bannerId\":\"b1\",\"url\":\"https://old\"}");
        post(webView, "{\"event\":\"onError\",\"message\":\"boom\"}");
        // onAdError adds nothing, while onError above appears as error JS error rather than with
        // the page's message.
        post(webView, "{\"event\":\"onAdError\",\"message\":\"quiet\"}");
        // onRequestNewAds becomes the final noAd entry.
        post(webView, "{\"event\":\"onRequestNewAds\"}");

        assertEquals("[ready, shown b2, click b2 https://go, error JS error, noAd]", listener.calls.toString());
    }

    private static HtmlBannerPresenter load(StandardAdSection section, RecordingListener listener) {
        HtmlBannerPresenter presenter = HtmlBannerPresenter.create("slot7", RuntimeEnvironment.getApplication());
        presenter.setListener(listener);
        presenter.onLoad(section);
        return presenter;
    }

    @Test
    public void bannerClickFromTheWebViewCarriesNoUrl() throws Exception {
        RecordingListener listener = new RecordingListener();
        HtmlBannerPresenter presenter = load(section("b1"), listener);
        post(shadowOf((BannerWebView) presenter.getView().getChildAt(0)), "{\"event\":\"onAdStart\",\"bannerIds\":[]}");

        // A click reported through the presenter itself carries no URL, so the entry is just click
        // b1.
        presenter.onBannerClick("b1");

        assertEquals("[click b1]", listener.calls.toString());
    }

    @Test
    public void adStartOfAnEmptySectionKeepsEventsFlowing() throws Exception {
        StandardAdSection empty = StandardAdSection.create();
        empty.setHtml("<div id='ad'></div>");
        empty.setRawData(new JSONObject());
        RecordingListener listener = new RecordingListener();
        ShadowWebView webView = shadowOf((BannerWebView) load(empty, listener).getView().getChildAt(0));

        // With no banners, onAdStart with an empty id list must not stop the later onRequestNewAds
        // from being reported as noAd.
        post(webView, "{\"event\":\"onAdStart\",\"bannerIds\":[]}");
        post(webView, "{\"event\":\"onRequestNewAds\"}");

        assertEquals("[noAd]", listener.calls.toString());
    }
}
