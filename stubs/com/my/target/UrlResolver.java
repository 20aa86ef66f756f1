// Stand-in for the myTarget SDK's redirect resolver. Ad services are not rebuilt and nothing is
// fetched: no redirect is followed, so a url resolves to itself.
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;

public final class UrlResolver {
    @NonNull
    private static final UrlResolver instance = new UrlResolver();

    @NonNull
    public static UrlResolver getInstance() {
        return instance;
    }

    private UrlResolver() {
    }

    @NonNull
    public String process(@NonNull String url, @NonNull Context context) {
        return url;
    }
}
