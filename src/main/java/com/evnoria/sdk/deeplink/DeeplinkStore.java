/*
 * Copies a deeplink's URL and arguments from a JSON object into the evnoria_deeplink_file
 * preferences, plus a status value of 1, through a lazily created shared instance. storeDeeplink
 * runs init itself, then clear drops both the preference store and the shared instance, so the
 * next getInstance builds a fresh object.
 */
package com.evnoria.sdk.deeplink;

import android.content.Context;

import com.evnoria.sdk.storage.PreferenceStore;

import org.json.JSONObject;

public class DeeplinkStore {
  // 本地数据
  private static final String KEY_DEEPLINK_URI = "deeplink_uri";
  private static final String KEY_DEEPLINK_PARAMS = "deeplink_params";
  private static final String KEY_ALREADY_LAUNCHED = "deeplink_status";
  private PreferenceStore prefStore;
  // 初始化后才会有
  private Context appContext;

  private static DeeplinkStore instance = null;

  public static DeeplinkStore getInstance() {
    if (instance == null) {
      synchronized (DeeplinkStore.class) {
        if (instance == null) {
          instance = new DeeplinkStore();
        }
      }
    }

    return instance;
  }

  /**
   * Sets the context and the store only while each is still null, so repeat calls keep the first
   * values.
   */
  public void init(Context context) {
    if (appContext == null) {
      appContext = context.getApplicationContext();
    }

    if (prefStore == null) {
      prefStore = new PreferenceStore("evnoria_deeplink_file");
    }
  }



  public void storeDeeplink(Context context, JSONObject json_data) {
    String deeplink_url = "";
    String deeplink_params = "";
    try {
      init(context);
      // optString gives an empty string for a missing key, so an absent URL is stored as empty.
      deeplink_url = json_data.optString("dlink_url");
      deeplink_params = json_data.optString("dlink_args");
      prefStore.putString(appContext, KEY_DEEPLINK_URI, deeplink_url);
      prefStore.putString(appContext, KEY_DEEPLINK_PARAMS, deeplink_params);
      prefStore.putInt(appContext, KEY_ALREADY_LAUNCHED, 1);
    } catch (Throwable ex) {
    } finally {
      clear();
    }
  }

  private void clear() {
    prefStore = null;
    instance = null;
  }
}
