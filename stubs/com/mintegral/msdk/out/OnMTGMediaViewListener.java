// Stand-in for the Mintegral SDK's media view listener (com.mintegral.msdk.out.OnMTGMediaViewListener):
// what MTGMediaView reports full screen changes and clicks to.
package com.mintegral.msdk.out;

public interface OnMTGMediaViewListener {
    void onEnterFullscreen();

    void onExitFullscreen();

    void onStartRedirection(Campaign campaign, String url);

    void onFinishRedirection(Campaign campaign, String url);

    void onRedirectionFailed(Campaign campaign, String url);

    void onVideoAdClicked(Campaign campaign);
}
