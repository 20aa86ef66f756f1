/*
 * Builds UPAppsAdsActivity with settings and a tracking key already in place, then checks four
 * things: the title, the URL its web view loads, how its WebViewClient treats a market link with
 * and without a store app, and that the close view finishes the activity.
 */
package com.up.ads.adapter.exit.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.up.ads.R;
import com.up.ads.manager.settings.SettingsManager;
import com.up.ads.tool.TrackingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UPAppsAdsActivityTest {

    @Test
    public void opensAppsAdsUrlSendsMarketLinksToTheStoreAndCloses() {
        // Settings and the tracking config are static and are set before setupActivity, because
        // the URL checked below has already been loaded by the time setup returns.
        SettingsManager.getInstance().update("https://apps.example.com/list?lang=en", null, "7");
        TrackingHelper.CONFIG_MAP.put("app_key", "k1");
        UPAppsAdsActivity activity = Robolectric.setupActivity(UPAppsAdsActivity.class);

        assertEquals("More Apps", ((TextView) activity.findViewById(R.id.ad_apps_ads_title)).getText().toString());
        WebView webView = activity.findViewById(R.id.ad_apps_ads_webview);
        // The loaded URL keeps the settings URL's path /list and its lang=en. It adds app_key from
        // TrackingHelper's config (k1) and __config_ver from the third update argument (7).
        Uri loaded = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals("/list", loaded.getPath());
        assertEquals("en", loaded.getQueryParameter("lang"));
        assertEquals("k1", loaded.getQueryParameter("app_key"));
        assertEquals("7", loaded.getQueryParameter("__config_ver"));

        // Without a store app the store page opens in the web view.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=a.b"));
        assertEquals("https://play.google.com/store/apps/details?id=a.b", shadowOf(webView).getLastLoadedUrl());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=a.b"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // Registering a resolver for this exact market intent makes the package manager report a
        // store app. The same link is then sent out as an activity start carrying the market URI.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, store);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=a.b");
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // Clicking the close view finishes the activity.
        activity.findViewById(R.id.ad_apps_ads_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
