package com.up.ads.check;

/** Stand-in for UPAds' check that an ad network's SDK is in the app. */
public class SdkChecker {

    public static boolean isUnityAvailable() {
        return isPresent("com.unity3d.ads.UnityAds");
    }

    public static boolean isVkAvailable() {
        return isPresent("com.my.target.ads.MyTargetView");
    }

    private static boolean isPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
