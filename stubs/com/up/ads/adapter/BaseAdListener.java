package com.up.ads.adapter;

/** Stand-in for UPAds' listener of a shown ad, as the reward adapters call it. */
public interface BaseAdListener {

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();
}
