/*
 * Helpers for starting games, gating and showing the rate prompt, and loading the bundled offline
 * game list. A launch records the game as recent before opening PlayActivity with it.
 * shouldShowRateDialog reads the app-open count and the last rate time from AppPrefs.
 * showRateDialog resets that count and stamps the time, so the two form one gating cycle. Offline
 * games get a url prefix that isTokenGameUrl later recognizes.
 */
package com.nortano.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;

import com.nortano.game.FrivApplication;
import com.nortano.game.R;
import com.nortano.game.activity.PlayActivity;
import com.nortano.game.data.DataKeys;
import com.nortano.game.data.bean.GameBean;
import com.nortano.game.data.bean.RecentGameBean;
import com.nortano.game.database.GameDataManager;
import com.nortano.game.prefs.AppPrefs;
import com.melvonia.base.utils.HandlerUtils;
import com.melvonia.base.utils.io.FileUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rateusdialoghelper.RateUsDialog;

public class GameUtils {
    /**
     * Plain launch, not from cache. FrivGameNotificationReceiver starts games this way, with
     * fromWhere set to "notification".
     */
    public static void launchGame(Context context, GameBean selectedGame, String fromWhere) {
        launchGameWithCache(context, selectedGame, fromWhere, false);
    }

    public static void launchGameWithCache(Context context, GameBean selectedGame,
                                           String fromWhere, boolean fromCache) {
        GameDataManager.getInstance().saveRecentGame(RecentGameBean.fromGameBean(selectedGame));

        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra(DataKeys.gameIdKey, selectedGame);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("cached_game", fromCache);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the notification receiver's,
        // start PlayActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        onLaunchFinished();
    }

    /**
     * Returns false once rating is finished. Before any prompt (last time 0), it needs more than 3
     * app opens, e.g. 4. After a prompt, it needs an open count divisible by 3, e.g. 3 or 6.
     * Because showRateDialog resets the count to 0, a count still at 0 also passes.
     */
    public static boolean shouldShowRateDialog() {
        boolean isValid = true;

        if (AppPrefs.isRateFinished()) {
            isValid = false;
            Log.i("xxxx", "RATE FNISH");
        } else {

            Log.i("xxxx", "RATE getOpenAppTimes:" + AppPrefs.getOpenAppTimes());

            if (AppPrefs.getRateLastTime() == 0L) {
                if (AppPrefs.getOpenAppTimes() <= 3) {
                    isValid = false;
                }
            } else {
                if (AppPrefs.getOpenAppTimes() % 3 != 0) {
                    isValid = false;
                }
            }
        }

        return isValid;
    }


    public static void showRateDialog(final Activity activity, final boolean globalAlert,final RateUsDialog.RateUsCallback callback) {
        HandlerUtils.post(() -> {

            int titleBackgroundColor = Color.parseColor("#c59d23");
            int positiveButtonColor = Color.parseColor("#f8c017");
            int grayColor = Color.parseColor("#FF2E2E2E");

            RateUsDialog rateUsDialog = new RateUsDialog.Builder()
                    .setPositiveButtonColor(positiveButtonColor)
                    .setTitleBackgroundColor(titleBackgroundColor)
                    .setTitleTextColor(grayColor)
                    .setMessageTextColor(grayColor)
                    .setTitle(activity.getResources().getString(R.string.app_name))
                    .setStarColor(positiveButtonColor)
                    .setThreshold(5)
                    .setLaunchTimes(0)
                    .setInstallDays(0)
                    .setCallback(new RateUsDialog.RateUsCallback() {
                        @Override
                        public void onGoToGooglePlay(float rate) {
                            Log.i("xxxx", "goToGooglePlay...:" + rate);
                            FrivApplication.keepAlive = true;
                            AppPrefs.markRateFinished();

                            if(callback != null){
                                callback.onGoToGooglePlay(rate);
                            }

                        }

                        @Override
                        public void onDismiss(float rate) {

                            // The caller's callback is optional here as well.
                            if(callback != null){
                                callback.onDismiss(rate);
                            }

                            Log.i("xxxx", "dismiss...:" + rate);
                        }
                    })
                    .build();

            if(globalAlert) {
                rateUsDialog.showGlobal(activity);
            } else {
                rateUsDialog.show(activity);
            }

            // Runs after the dialog is shown. The open count restarts at 0, and the non-zero
            // timestamp moves shouldShowRateDialog to its every-third-open rule.
            AppPrefs.setOpenAppTimes(0);
            AppPrefs.setRateLastTime(System.currentTimeMillis());
        });
    }

    public static void onLaunchFinished() {
    }

    /**
     * Recognizes urls built by createOfflineGame, and a null url yields false.
     */
    public static boolean isTokenGameUrl(final String url) {
        return url != null && url.startsWith("OFFLINE_GAME_");
    }

    private static GameBean createOfflineGame(final int id, final String name, final String url,
                                              final String icon,final String lp) {
        GameBean bean = new GameBean();
        /**
         * Offline url put in the game
         */
        bean.url = "OFFLINE_GAME_" + url;
        bean.icon = icon;
        bean.id = id;
        bean.name = name;
        bean.setLp(lp);
        return bean;
    }

    /**
     * Reads game_list from the raw offline_games resource and skips entries whose del is 1; a
     * missing del counts as 0. Each kept entry needs id, name, url, icon and lp. One missing field
     * or unreadable JSON throws into the catch, and the method then returns null rather than a
     * partial list. A file with no game_list array yields an empty list.
     */
    public static List<GameBean> loadOfflineGames(final Context context) {
        try {
            List<GameBean> localList = new ArrayList<>();
            final Resources resources = context.getResources();
            final InputStream inputStream = resources.openRawResource(R.raw.offline_games);
            final String json = FileUtils.readString(inputStream, true);
            final JSONObject jsonObject = new JSONObject(json);
            final JSONArray listArray = jsonObject.optJSONArray("game_list");
            if (listArray != null) {
                for (int i = 0; i < listArray.length(); i++) {
                    final JSONObject entry = listArray.getJSONObject(i);

                    if (entry.optInt("del") == 1) {
                        continue;
                    }
                    final int id = entry.getInt("id");
                    final String name = entry.getString("name");
                    final String url = entry.getString("url");
                    final String icon = entry.getString("icon");
                    final String lp = entry.getString("lp");
                    localList.add(createOfflineGame(id, name, url, icon,lp));
                }
            }

            Log.i("xxxx","localList size:"+localList.size());
            return localList;

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("xxxx","localList size:"+0);
        return null;
    }
}
