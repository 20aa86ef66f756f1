/*
 * Sets up process-wide services once in onCreate: network monitoring, the preferences store, a
 * DeviceParams fetch, analytics with an app-open event and an open counter, an optional rate-us
 * dialog, and foreground/background analytics events. The static instance gives global access to
 * the Application. keepAlive is a shared flag that MainActivity clears on resume and checks before
 * ending the process.
 */
package com.nortano.game;

import android.app.Application;

import com.nortano.game.analysis.AnalyticsTracker;
import com.nortano.game.net.device.DeviceParams;
import com.nortano.game.prefs.AppPrefs;
import com.nortano.game.utils.ActivityLifecycleTracker;
import com.nortano.game.utils.GameUtils;
import com.melvonia.base.network.connectivity.ConnectivityMonitor;
import com.melvonia.base.utils.HandlerUtils;

import rateusdialoghelper.RateUsDialog;

public class FrivApplication extends Application {
    public static boolean keepAlive;
    public static FrivApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance returns this object to anything the later setup steps
        // reach.
        instance = this;

        // 监听网络
        ConnectivityMonitor.getInstance().register(getApplicationContext());
        // 初始化数据存储
        AppPrefs.init(this.getApplicationContext(), "friv.game_shareprefer_v1.0");
        // 取得用户GAID
        DeviceParams.getInstance().fetchGaid(this.getApplicationContext());

        // 分析数据
        AnalyticsTracker.initialize(this);
        // 纪录分析事件
        AnalyticsTracker.logAppOpen();
        // 记录开启次数
        AppPrefs.addOpenAppTimes(1);

        // 初始化Rate Us
        if (GameUtils.shouldShowRateDialog()) {
            // Runs only when GameUtils.shouldShowRateDialog() is true at process start, so the
            // dialog helper is otherwise never initialized in this process.
            RateUsDialog.init(getApplicationContext());
        }

        // 添加ACTIVITY变化监听
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();
        tracker.register(this, new ActivityLifecycleTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                // Foreground events are posted to a background handler 100 ms later, while
                // background events are logged at once on the callback's own thread.
                HandlerUtils.postDelayedInBackground(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsTracker.logAppForeground();
                    }
                }, 100);
            }

            @Override
            public void onBackground() {
                AnalyticsTracker.logAppBackground();
            }
        });
    }


    //<editor-fold desc="静态数据">
    public static FrivApplication getInstance() {
        return instance;
    }
    //</editor-fold>
}
