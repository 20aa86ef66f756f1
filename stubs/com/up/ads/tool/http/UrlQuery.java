package com.up.ads.tool.http;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for UPAds' query builder: appends its parameters, encoded, to a url. */
public class UrlQuery {

    private final Map<String, String> params = new LinkedHashMap<>();

    public UrlQuery addParams(Map<String, String> values) {
        params.putAll(values);
        return this;
    }

    public String appendToUrl(String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }
}
