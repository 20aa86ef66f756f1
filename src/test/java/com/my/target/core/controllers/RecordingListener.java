/*
 * Records each presenter listener call as one string in calls, so a test compares the whole
 * sequence at once; onSlideClick is written as "shown <id>", and a null url adds nothing to a
 * click.
 */
package com.my.target.core.controllers;

import com.my.target.AdBanner;

import java.util.ArrayList;
import java.util.List;

/** Notes each listener call as a line. */
final class RecordingListener implements NativeBannerController.NativeBannerListener {
    final List<String> calls = new ArrayList<>();

    @Override
    public void onNoAd() {
        calls.add("noAd");
    }

    @Override
    public void onSlideClick(AdBanner ad) {
        calls.add("shown " + ad.getId());
    }

    @Override
    public void onAdClick(AdBanner ad, String url) {
        calls.add("click " + ad.getId() + (url != null ? " " + url : ""));
    }
}
