// Stand-in for the Mintegral SDK's native handler (com.mintegral.msdk.out.MtgNativeHandler). No
// server: a load answers, through the listener set, with the campaigns a test handed to
// setCampaignsForTest, at most ad_num of them and none with a video unless videoSupport is on; with
// none to answer, it reports a load error. A registered view reports its clicks.
package com.mintegral.msdk.out;

import android.content.Context;
import android.view.View;

import com.mintegral.msdk.base.entity.CampaignEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MtgNativeHandler {
    private static final List<Campaign> campaigns = new ArrayList<>();

    /** Only for tests: the campaigns that the next loads answer with, each used once. */
    public static void setCampaignsForTest(List<Campaign> answer) {
        campaigns.clear();
        campaigns.addAll(answer);
    }

    /** The properties of a load for the unit, to which the caller adds its own. */
    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        Object adNum = properties.get("ad_num");
        int wanted = adNum instanceof Integer ? (Integer) adNum : 1;
        boolean videoSupport = Boolean.TRUE.equals(properties.get("videoSupport"));
        List<Campaign> answer = new ArrayList<>();
        for (Iterator<Campaign> it = campaigns.iterator(); it.hasNext() && answer.size() < wanted; ) {
            Campaign campaign = it.next();
            if (videoSupport || !hasVideo(campaign)) {
                answer.add(campaign);
                it.remove();
            }
        }
        if (answer.isEmpty()) {
            listener.onAdLoadError("No campaigns for unit " + properties.get("unit_id"));
        } else {
            listener.onAdLoaded(answer, 0);
        }
    }

    private static boolean hasVideo(Campaign campaign) {
        if (!(campaign instanceof CampaignEx)) {
            return false;
        }
        String videoUrl = ((CampaignEx) campaign).getVideoUrlEncode();
        return videoUrl != null && !videoUrl.isEmpty();
    }

    /** The view reports its clicks on the campaign to the listener. */
    public void registerView(View view, final Campaign campaign) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(campaign);
            }
        });
    }

    public void unregisterView(View view, Campaign campaign) {
        if (view != null) {
            view.setOnClickListener(null);
        }
    }
}
