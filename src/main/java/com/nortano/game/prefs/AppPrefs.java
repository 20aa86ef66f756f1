/*
 * Reads and writes the app's stored settings through one shared SettingStore. These are the gaid,
 * the user id and token, the Fcm token, an ad-disabled flag, an open-app counter and the rating
 * state. init must run before any other method, because every one of them dereferences store. The
 * string getters turn a missing or empty value into "", so callers never get null from them.
 */
package com.nortano.game.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.melvonia.base.utils.SettingStore;

public class AppPrefs {
    private static SettingStore store;

    /**
     * Double-checked locking lets only the first init create the store. Later calls, even with
     * another context or name, keep that first store.
     */
    public static void init(Context context, String name) {
        if (store == null) {
            synchronized (AppPrefs.class) {
                if (store == null) {
                    store = new SettingStore(context, name);
                }
            }
        }
    }

    public static void setGaid(String value) {
        store.putString("KEY_GAID_VALUE", value);
    }

    public static String getGaid() {
        String gaid = store.getString("KEY_GAID_VALUE");
        return gaid == null ? "" : gaid;
    }

    public static void setUserId(String value) {
        store.putString("KEY_USER_ID", value);
    }

    public static String getUserId() {
        return TextUtils.isEmpty(store.getString("KEY_USER_ID"))? "" : store.getString("KEY_USER_ID");
    }

    public static void setUserToken(String value) {
        store.putString("KEY_USER_TOKEN", value);
    }

    public static String getUserToken() {
        return TextUtils.isEmpty(store.getString("KEY_USER_TOKEN"))? "": store.getString("KEY_USER_TOKEN");
    }

    public static void clear() {
        store.clear();
    }

    public static boolean isAdDisabled() {
        return store.getBoolean("KEY_DISABLE_AD_VALUE");
    }

    public static void setAdDisabled(boolean value) {
        store.putBoolean("KEY_DISABLE_AD_VALUE", value);
    }

    public static void setFcmToken(String value) {
        // A null or empty value is stored as "", so getFcmToken returns "" in either case.
        store.putString("KEY_FCM_TOKEN", TextUtils.isEmpty(value)? "" : value);
    }

    public static String getFcmToken() {
        return TextUtils.isEmpty(store.getString("KEY_FCM_TOKEN"))? "" : store.getString("KEY_FCM_TOKEN");
    }



    public static int getOpenAppTimes() {
        return store.getInt("KEY_OPEN_APP_TIMES");
    }

    /**
     * Adds to the stored count, so starting from 3, addOpenAppTimes(1) stores 4. A negative
     * argument lowers the count.
     */
    public static void addOpenAppTimes(int times) {
        int openAppTimes = getOpenAppTimes();
        store.putInt("KEY_OPEN_APP_TIMES", openAppTimes + times);
    }

    public static void setOpenAppTimes(int times) {
        store.putInt("KEY_OPEN_APP_TIMES", times);
    }



    public static long getRateLastTime() {
        return store.getLong("KEY_RATE_LAST_TIME");
    }

    public static void setRateLastTime(long time) {
        store.putLong("KEY_RATE_LAST_TIME", time);
    }

    /**
     * Only ever writes true, and no method here sets the flag back to false.
     */
    public static void markRateFinished() {
        store.putBoolean("KEY_RATE_FINISH", true);
    }

    public static boolean isRateFinished() {
        return store.getBoolean("KEY_RATE_FINISH");
    }

}
