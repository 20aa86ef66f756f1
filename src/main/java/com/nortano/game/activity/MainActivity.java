/*
 * Hosts the main screen. On a fresh start it logs a landing event and shows a loading overlay for
 * 1.5 seconds, and on every creation it configures GameAnalytics. It keeps the orientation
 * reported to the framework as portrait and forwards one request code's results to the game
 * fragment. When destroyed it may end the whole process, but only if at least one of the four
 * Appodeal isInitialized checks passes, FrivApplication.keepAlive is false (onResume resets it)
 * and the activity is not being recreated for a configuration change.
 */
package com.nortano.game.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.appodeal.ads.Appodeal;
import com.nortano.game.FrivApplication;
import com.nortano.game.R;
import com.nortano.game.analysis.AnalyticsTracker;
import com.nortano.game.data.viewmodel.MainViewModel;
import com.gameanalytics.sdk.GameAnalytics;
import com.melvonia.base.utils.HandlerUtils;
import com.melvonia.base.utils.StatusBarUtils;

public class MainActivity extends AppCompatActivity {
    MainViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, null);
        // Scoped to this activity, so the same MainViewModel instance survives recreation and is
        // shared with fragments that ask ViewModelProviders for this activity.
        this.viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        // savedInstanceState is null only on a first creation, so after a recreation neither the
        // landing event nor the overlay repeats.
        if (savedInstanceState == null) {
            AnalyticsTracker.logLanding();
            // 显示预加载图片
            findViewById(R.id.layout_main_loading).setVisibility(View.VISIBLE);
            // Hides the overlay again after a fixed 1500 ms that is not tied to any loading
            // result.
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.findViewById(R.id.layout_main_loading).setVisibility(View.GONE);
                }
            }, 1500);
        }

        // Runs on every onCreate, recreations included, and sets the build string before
        // initializing with the key and secret from string resources.
        GameAnalytics.configureBuild("android 1.0.0");
        GameAnalytics.initializeWithGameKey(this,
                this.getResources().getString(R.string.game_analytics_key),
                this.getResources().getString(R.string.game_analytics_secret));

        // Only writes display width, height and density to the log.
        logDeviceInfo();
    }

    private void logDeviceInfo() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        Log.i("xxxx", "wd:" + width + ",ht:" + height + ",dpi:" + metrics.densityDpi);

        // 设备尺寸
        Log.i("xxxx", "wd:" + width + ",ht:" + height + ",dpi:" + metrics.densityDpi);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 禁止屏幕旋转
        if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
            // Rewrites the orientation in the passed config before the superclass sees it, so the
            // activity is always told the device is portrait.
            newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
        }
        super.onConfigurationChanged(newConfig);
    }

    //<editor-fold desc="ADS">
    @Override
    protected void onResume() {
        // Each return to the foreground clears keepAlive, so a keepAlive set earlier holds only
        // until this activity resumes again.
        super.onResume();
        // 重置keep alive
        FrivApplication.keepAlive = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request code 10001 go straight to the fragment in fragment_game_main instead
        // of the superclass; every other code takes the default path.
        if (requestCode == 10001) {
            Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment_game_main);
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 是否可以结束
        boolean canTerminate = Appodeal.isInitialized(Appodeal.INTERSTITIAL)
                || Appodeal.isInitialized(128)
                || Appodeal.isInitialized(4)
                || Appodeal.isInitialized(Appodeal.BANNER_VIEW);
        // Example: one Appodeal check true and keepAlive false gives true, unless this destroy is
        // part of a rotation or other configuration change.
        canTerminate = canTerminate && !FrivApplication.keepAlive && !isChangingConfigurations();
        Log.i("xxxx", "onDestroy() " + this.getClass().getSimpleName() + ", canKill:" + canTerminate);
        if (canTerminate) {
            // Ends the app's own process right after this activity is destroyed.
            Process.killProcess(Process.myPid());
        }
    }
    //</editor-fold desc="ADS">
}
