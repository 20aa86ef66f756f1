/*
 * Extends the default request parameters with an exclude list. When no privacy choice is set, or
 * the set choice allows it, the ids held in BannerSectionData's shared cache are joined with
 * commas and sent as the exb parameter.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;

import com.my.target.common.Privacy;

import java.util.Map;

public final class ExcludeListParamsProvider extends ParamsProvider.Base {
    @NonNull
    public static ExcludeListParamsProvider create() {
        return new ExcludeListParamsProvider();
    }

    private ExcludeListParamsProvider() {
    }

    @NonNull
    @Override
    protected final Map<String, String> getParams(@NonNull StatTracker tracker, @NonNull Context context) {
        Map<String, String> params = super.getParams(tracker, context);
        // Ids are sent only when privacy is unset or allowed; otherwise the base parameters go out
        // unchanged.
        if (!Privacy.isSet() || Privacy.isAllowed()) {
            Map<String, String> excludeList = BannerSectionData
                    .getExcludeCache().snapshot();
            if (excludeList != null && excludeList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                boolean appended = false;
                // The flag places commas only between ids: ids a, b and c give a,b,c, with no
                // leading or trailing comma.
                for (String bannerId : excludeList.keySet()) {
                    if (appended) {
                        sb.append(",");
                    } else {
                        appended = true;
                    }
                    sb.append(bannerId);
                }
                String excluded = sb.toString();
                params.put("exb", excluded);
                // An empty cache adds no exb key at all, rather than an empty value.
                Logger.log("Exclude list: " + excluded);
            }
        }
        return params;
    }
}
