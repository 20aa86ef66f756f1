// Stand-in for the Mintegral SDK's media view (com.mintegral.msdk.nativex.view.MTGMediaView): a plain
// placeholder with the campaign's name instead of its image or video. A click reports a redirection,
// which ends at once: the stand-in has no landing page to open, so it has no url.
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListener;

public class MTGMediaView extends FrameLayout {
    private final TextView placeholder;
    private Campaign campaign;
    private OnMTGMediaViewListener listener;

    public MTGMediaView(Context context) {
        super(context);
        placeholder = new TextView(context);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setGravity(Gravity.CENTER);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && campaign != null) {
                    listener.onStartRedirection(campaign, null);
                    listener.onFinishRedirection(campaign, null);
                }
            }
        });
    }

    /** The stand-in plays no video, so there is no full screen to allow. */
    public void setIsAllowFullScreen(boolean allow) {
    }

    public void setNativeAd(Campaign campaign) {
        this.campaign = campaign;
        placeholder.setText(campaign.getAppName());
    }

    public void setOnMediaViewListener(OnMTGMediaViewListener listener) {
        this.listener = listener;
    }
}
