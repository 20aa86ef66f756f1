// Stand-in for the myTarget SDK's ad request sender. Ad services are not rebuilt: it sends nothing,
// the response comes from the engine's caller.
package com.my.target;

import android.support.annotation.NonNull;

public final class RequestHandler {
    @NonNull
    public static RequestHandler create() {
        return new RequestHandler();
    }

    private RequestHandler() {
    }
}
