package com.up.ads.adapter.common;

/**
 * Stand-in for UPAds' configuration of one ad source: its network name, app id and placement id.
 * Its key is name_placementId.
 */
public class AffInfo {

    public String name;
    public String appId;
    public String placementId;

    public AffInfo(String name, String appId, String placementId) {
        this.name = name;
        this.appId = appId;
        this.placementId = placementId;
    }

    public String getKey() {
        return name + "_" + placementId;
    }
}
