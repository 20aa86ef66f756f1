package com.up.ads.adapter.common;

/** Stand-in for UPAds' ad networks, with the names the adapters report as their type. */
public enum AdPlatform {
    VK("vk"),
    UNITY("unity");

    private final String platformName;

    AdPlatform(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformName() {
        return platformName;
    }
}
