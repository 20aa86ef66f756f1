// Stand-in for the myTarget SDK's banner web view. The page gets the section's data as bannersJSON,
// receives commands through window.execute(command) and posts its events as JSON
// ({"event": type, ...}) to the "bannerBridge" interface; each becomes an AdEvent on the UI thread.
package com.my.target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class BannerWebView extends WebView {
    @Nullable
    private BannerWebViewListener listener;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BannerWebView(@NonNull Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "bannerBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (listener != null && request.isForMainFrame()) {
                    listener.onWebViewError(String.valueOf(error.getDescription()));
                }
            }
        });
    }

    public void setBannerWebViewListener(@Nullable BannerWebViewListener listener) {
        this.listener = listener;
    }

    public void loadHtml(@NonNull JSONObject data, @NonNull String html) {
        String page = "<script>var bannersJSON = " + data + ";</script>" + html;
        loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
    }

    public void sendCommand(@NonNull JsonRequest request) {
        try {
            evaluateJavascript("window.execute(" + request.toJson() + ")", null);
        } catch (JSONException e) {
            Logger.log("Bad command: " + e.getMessage());
        }
    }

    @NonNull
    private static AdEvent toEvent(@NonNull JSONObject message) {
        String type = message.optString("event");
        switch (type) {
            case "onAdStart":
                JSONArray ids = message.optJSONArray("bannerIds");
                String[] bannerIds = new String[ids != null ? ids.length() : 0];
                for (int i = 0; i < bannerIds.length; i++) {
                    bannerIds[i] = ids.optString(i);
                }
                return new AdStartEvent(bannerIds, message.optString("title"));
            case "onAdClick":
                return new AdClickEvent(message.optString("bannerId"), message.optString("title"),
                        message.optString("url"));
            case "onError":
                return new ErrorEvent(message.optString("message", null));
            case "onAdError":
                return new ErrorEvent(message.optString("message", null)) {
                    @NonNull
                    @Override
                    public String getType() {
                        return "onAdError";
                    }
                };
            case "onStat":
                JSONArray urls = message.optJSONArray("stats");
                List<String> stats = new ArrayList<>();
                for (int i = 0; urls != null && i < urls.length(); i++) {
                    stats.add(urls.optString(i));
                }
                return new StatEvent(stats);
            case "onExpand":
                return new ExpandEvent(message.optInt("width"), message.optInt("height"));
            default:
                return new SimpleEvent(type);
        }
    }

    private final class Bridge {
        @JavascriptInterface
        public void postMessage(@NonNull String message) {
            try {
                final AdEvent event = toEvent(new JSONObject(message));
                ThreadRunner.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.handleJsMessage(event);
                        }
                    }
                });
            } catch (JSONException e) {
                Logger.log("Bad page message: " + message);
            }
        }
    }

    public interface BannerWebViewListener {
        void handleJsMessage(@NonNull AdEvent event);

        void onWebViewError(@NonNull String message);

        void onBannerClick(@NonNull String bannerId);
    }
}
