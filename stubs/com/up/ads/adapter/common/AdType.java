package com.up.ads.adapter.common;

/** Stand-in for UPAds' ad formats, the ones the banner adapter tells apart. */
public enum AdType {
    BANNER,
    RECTANGLE
}
