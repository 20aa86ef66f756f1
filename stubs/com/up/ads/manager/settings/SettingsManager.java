package com.up.ads.manager.settings;

/**
 * Stand-in for UPAds' settings manager: holds the apps-ads settings that the SDK's server config
 * gives, as the host updates them.
 */
public class SettingsManager {

    private static final SettingsManager instance = new SettingsManager();

    private String appsAdsUrl;
    private String appsTitle;
    private String configVersion;

    public static SettingsManager getInstance() {
        return instance;
    }

    public void update(String appsAdsUrl, String appsTitle, String configVersion) {
        this.appsAdsUrl = appsAdsUrl;
        this.appsTitle = appsTitle;
        this.configVersion = configVersion;
    }

    public String getAppsAdsUrl() {
        return appsAdsUrl;
    }

    public String getAppsTitle() {
        return appsTitle;
    }

    public String getConfigVersion() {
        return configVersion;
    }
}
