/*
 * A portrait activity shows a web page that lists other apps, with a title bar and a close button.
 * onCreate inflates the layout by resource name, takes the title from settings or a string
 * resource, and loads the settings' apps URL with tracking config parameters added as a query. A
 * WebViewClient shows a progress dialog while each page loads and handles every navigation itself,
 * opening market links in a store app when one is installed. Any setup failure is logged and
 * reported and ends the activity, and onDestroy dismisses the dialog.
 */
package com.up.ads.adapter.exit.inner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.up.ads.manager.settings.SettingsManager;
import com.up.ads.tool.Helper;
import com.up.ads.tool.LogHelper;
import com.up.ads.tool.TrackingHelper;
import com.up.ads.tool.http.UrlQuery;

import java.util.HashMap;

public class UPAppsAdsActivity extends Activity {

    TextView titleView;
    ImageView closeButton;
    ProgressDialog progressDialog;

    private final class ActivityJsBridge {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        try {
            // Portrait is only requested when not already set.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Resources are looked up by name through Helper.getResId, so the host app must define
            // the layout, ids and string under exactly these names.
            setContentView(Helper.getResId(this, "layout", "ad_activity_apps_ads"));

            progressDialog = new ProgressDialog(this);
            WebView webView = (WebView) findViewById(Helper.getResId(this, "id", "ad_apps_ads_webview"));
            closeButton = (ImageView) findViewById(Helper.getResId(this, "id", "ad_apps_ads_close"));
            titleView = (TextView) findViewById(Helper.getResId(this, "id", "ad_apps_ads_title"));

            String title = getResources().getString(Helper.getResId(this, "string", "ad_apps_title"));
            // A non-empty title from settings overrides the bundled string resource.
            if (!TextUtils.isEmpty(SettingsManager.getInstance().getAppsTitle())) {
                title = SettingsManager.getInstance().getAppsTitle();
            }
            titleView.setText(title);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UPAppsAdsActivity.this.finish();
                }
            });

            webView.getSettings().setJavaScriptEnabled(true);
            // The bridge class declares no methods, so page scripts see an "activity" object with
            // nothing callable on it.
            webView.addJavascriptInterface(new ActivityJsBridge(), "activity");

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // The single dialog is shown at each onPageStarted and hidden at each
                    // onPageFinished.
                    progressDialog.dismiss();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                    super.onPageStarted(view, url, bitmap);
                    progressDialog.show();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    if (url.startsWith("market:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // resolveActivity returns null when no installed app handles the market
                        // scheme, so startActivity is only reached when a handler exists.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            // strip the "market://" prefix and open the store page in the web view
                            webView.loadUrl("https://play.google.com/store/apps/" + url.substring(9));
                        }
                    } else {
                        webView.loadUrl(url);
                    }
                    // Returning true stops the WebView from loading the URL on its own, because
                    // each branch above has already started a load or an external activity.
                    return true;
                }
            });

            HashMap<String, String> customParams = new HashMap<>();
            // putAll copies into a new map, so adding __config_ver leaves
            // TrackingHelper.CONFIG_MAP unchanged. A __config_ver key already in the config is
            // overwritten.
            customParams.putAll(TrackingHelper.CONFIG_MAP);
            customParams.put("__config_ver", SettingsManager.getInstance().getConfigVersion());
            webView.loadUrl(new UrlQuery()
                    .addParams(customParams)
                    .appendToUrl(SettingsManager.getInstance().getAppsAdsUrl()));

        } catch (Throwable th) {
            // Setup is all-or-nothing: any throw ends the activity instead of leaving a partly
            // built screen.
            LogHelper.logError(th.getMessage());
            TrackingHelper.build().error("UPAppsAdsActivity onCreate: " + th.getMessage());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity if it closes mid-load. The
        // null check covers a failure before the dialog was created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

}
