/*
 * Converts InterceptHostsBean lists to and from JSON with Gson. A null argument skips Gson and
 * returns an immutable empty list or "". The TypeToken passes the generic element type, so Gson
 * builds InterceptHostsBean objects instead of untyped maps.
 */
package com.nortano.game.data.converter;

import com.nortano.game.data.bean.InterceptHostsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class InterceptHostsConverter {
    public static List<InterceptHostsBean> parseInterceptHosts(String text) {
        if (text == null) {
            return Collections.emptyList();
        }

        Type interceptHostsListType = new TypeToken<List<InterceptHostsBean>>() {}.getType();
        Gson gson = new Gson();
        return gson.fromJson(text, interceptHostsListType);
    }

    public static String serializeInterceptHosts(List<InterceptHostsBean> list) {
        if (list == null) {
            return "";
        }

        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
