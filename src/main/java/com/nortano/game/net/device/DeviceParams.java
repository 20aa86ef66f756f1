/*
 * Gathers device, app, locale and network details into a sorted map through one lazily created
 * shared instance. Most getters catch any Throwable and return a fallback such as an empty string,
 * 0 or "NoCarrier" instead of failing. The advertising id is fetched in the background by
 * fetchGaid and cached in AppPrefs; buildParams only reads that cache. An open id is generated
 * once and kept in a settings store.
 */
package com.nortano.game.net.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.nortano.game.FrivApplication;
import com.nortano.game.prefs.AppPrefs;
import com.melvonia.base.utils.HandlerUtils;
import com.melvonia.base.utils.IdGenerator;
import com.melvonia.base.utils.NetworkUtils;
import com.melvonia.base.utils.SettingStore;

import java.util.Locale;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Provides info specific about current device
 */
public class DeviceParams {

  /**
   * volatile makes the double-checked locking in getInstance publish a fully built object to other
   * threads.
   */
  private static volatile DeviceParams instance;
  private static final Uri ATTRIBUTION_ID_URI =
      Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider");

  /**
   * Holds the generated open id across launches.
   */
  private SettingStore settings = new SettingStore(FrivApplication.getInstance(), "evnoria_setting_file");

  public static DeviceParams getInstance() {
    if (instance == null) {
      synchronized (DeviceParams.class) {
        // The second check inside the lock stops two threads that both passed the first check from
        // each creating an instance.
        if (instance == null) {
          instance = new DeviceParams();
        }
      }
    }
    return instance;
  }

  public SortedMap<String, String> buildParams(Context context) {
    // TreeMap keeps keys in string order, e.g. "_aid" before "_aon" before "_b". Values wrapped in
    // String.valueOf turn null into the text "null"; the others go in as returned.
    SortedMap<String, String> params = new TreeMap<>();
    params.put("_pf", "a");
    // Only the cached value; it stays empty until a fetchGaid run has stored one.
    params.put("_gaid", AppPrefs.getGaid());
    params.put("_aid", getAndroidId(context));
    params.put("_oid", getOpenId(context));
    params.put("_pkg", String.valueOf(getAppPackage(context)));
    params.put("_aon", getOsVersion());
    params.put("_aos", String.valueOf(getSdkVersion()));
    params.put("_b", getManufacturer());
    params.put("_m", getModel());
    params.put("_cid", "32400");
    params.put("_lang", getLocale(context));
    params.put("_local", String.valueOf(getDefaultLocale()));
    params.put("_n", String.valueOf(getDeviceModel()));
    params.put("_pvc", String.valueOf(getVersionCode(context)));
    params.put("_pvn", String.valueOf(getVersionName(context)));
    params.put("_nw_t", String.valueOf(NetworkUtils.getNetworkType(context)));
    // Current time in milliseconds, so each call produces a different map.
    params.put("_t", String.valueOf(System.currentTimeMillis()));
    params.put("_tz", String.valueOf(getTimeZoneId()));
    params.put("_cari", String.valueOf(getCarrierName(context)));
    params.put("_build", String.valueOf(getBuildId()));
    params.put("_w", String.valueOf(getScreenWidth(context)));
    params.put("_h", String.valueOf(getScreenHeight(context)));
    params.put("_dn", String.valueOf(getDensity(context)));
    params.put("_cpun", String.valueOf(getCpuCount()));

    params.put("_fcmid", AppPrefs.getFcmToken());

    return params;
  }

  public String getAndroidId(Context context) {
    try {
      return Settings.Secure.getString(context.getContentResolver(),
          Settings.Secure.ANDROID_ID);
    } catch (Throwable t) {
      return "";
    }
  }


  /**
   * Returns at once; a lookup is started only when no advertising id is cached yet.
   */
  public void fetchGaid(final Context context) {
    try {
      String advertisingId = AppPrefs.getGaid();
      Log.i("xxxx", "call getGaid():" + advertisingId);
      if (TextUtils.isEmpty(advertisingId)) {
        HandlerUtils.runInBackground(new Runnable() {
          @Override
          public void run() {
            try {
              String advertisingId = AppPrefs.getGaid();
              Class<?> adIdClientClass = null;
              try {
                // Checks whether the Google Play services advertising client is on the classpath;
                // if not, the class stays null and that lookup is skipped.
                adIdClientClass = Class
                    .forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
              } catch (Throwable ignored) {
              }
              if (adIdClientClass != null) {
                advertisingId = AdIdProvider.getAdvertisingId(context);
              }
              if (TextUtils.isEmpty(advertisingId)) {
                // Fallback when the class is missing or the first lookup gave an empty id.
                advertisingId = AdIdProvider.getAdInfo(context).getId();
              }
              Log.i("xxxx", "got gaid " + advertisingId);
              // A throw anywhere above skips this store, so a later call tries again; an empty
              // result is stored but still counts as missing next time.
              AppPrefs.setGaid(advertisingId);
            } catch (Throwable ignored) {
            }
          }
        });
      }
    } catch (Throwable e) {
      Log.i("xxxx", "getGaid() e :" + e);
    }

  }

  public String getOpenId(Context context) {
    // The first call generates and saves an id; later calls return the saved one.
    String openId = settings.getString("open_id");
    if (TextUtils.isEmpty(openId)) {
      openId = IdGenerator.generateId();
      settings.putString("open_id", openId);
    }
    return openId;
  }

  public String getAppPackage(Context context) {
    try {
      return context.getPackageName();
    } catch (Throwable t) {
      return "";
    }
  }

  public String getManufacturer() {
    try {
      // Spaces become underscores, e.g. "Acme Phones" becomes "Acme_Phones".
      return Build.MANUFACTURER.replace(" ", "_");
    } catch (Throwable t) {
      return "";
    }
  }

  public String getModel() {
    return Build.MODEL;
  }

  public String getBuildId() {
    // Example: a build ID of "ABC123" gives "Build/ABC123".
    return "Build/" + Build.ID;
  }

  public int getSdkVersion() {
    try {
      return Build.VERSION.SDK_INT;
    } catch (Throwable t) {
      return 0;
    }
  }

  public String getOsVersion() {
    try {
      return Build.VERSION.RELEASE;
    } catch (Throwable t) {
      return "";
    }
  }

  public String getDeviceModel() {
    try {
      return Build.MODEL;
    } catch (Throwable t) {
      return "";
    }
  }

  public String getLocale(Context context) {
    String locale;
    try {
      // The locale of the app's resources configuration, which can differ from the JVM default
      // read by getDefaultLocale.
      Locale l = context.getResources().getConfiguration().locale;
      locale = l.toString();
    } catch (Throwable t) {
      locale = "";
    }
    return locale;
  }

  public int getVersionCode(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (Throwable t) {
      return 0;
    }
  }

  public String getVersionName(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName;
    } catch (Throwable t) {
      return "";
    }
  }

  /**
   * Get the device screen density
   *
   * @return Device screen density
   */
  public double getDensity(Context context) {
    try {
      return getDisplayMetrics(context).density;
    } catch (Throwable e) {
      return 0;
    }
  }

  /**
   * Get the device screen width
   */
  public long getScreenWidth(Context context) {
    try {
      return getDisplayMetrics(context).widthPixels;
    } catch (Throwable e) {
      return 0;
    }
  }

  /**
   * Get the device screen height
   */
  public long getScreenHeight(Context context) {
    try {
      return getDisplayMetrics(context).heightPixels;
    } catch (Throwable e) {
      return 0;
    }
  }

  /**
   * On failure the new, unfilled metrics are returned, so width, height and density read 0.
   */
  public DisplayMetrics getDisplayMetrics(Context context) {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    try {
      ((WindowManager) context
          .getSystemService(Context.WINDOW_SERVICE))
          .getDefaultDisplay()
          .getMetrics(displayMetrics);
    } catch (Throwable e) {
    }
    return displayMetrics;
  }

  public String getDefaultLocale() {
    try {
      return Locale.getDefault().toString();
    } catch (Throwable t) {
      return "";
    }
  }

  public String getTimeZoneId() {
    try {
      return TimeZone.getDefault().getID();
    } catch (Throwable t) {
      return "";
    }
  }

  public String getCarrierName(Context context) {
    String networkOperator;
    try {
      TelephonyManager manager =
          (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      networkOperator = manager.getNetworkOperatorName();
    } catch (Throwable e) {
      networkOperator = "";
    }
    // Covers both a failed lookup and an empty operator name.
    if (TextUtils.isEmpty(networkOperator)) {
      networkOperator = "NoCarrier";
    }
    return networkOperator;
  }

  public int getCpuCount() {
    try {
      // Never below 1 on success; 0 means the lookup threw.
      return Math.max(Runtime.getRuntime().availableProcessors(), 1);
    } catch (Throwable t) {
      return 0;
    }
  }

}
