/*
 * Handles taps on the app's push notifications and logs each click first. If the intent carries
 * new_task_url, that url opens through an ACTION_VIEW intent. Then remoteData, a string in
 * Map.toString form, is parsed into key-value pairs. Depending on its action, the code opens a
 * task url, launches the described game, or falls back to MainActivity.
 */
package com.nortano.game.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nortano.game.activity.MainActivity;
import com.nortano.game.analysis.AnalyticsTracker;
import com.nortano.game.data.bean.GameBean;
import com.nortano.game.utils.GameUtils;

import java.util.HashMap;
import java.util.Map;

public class FrivGameNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AnalyticsTracker.logNotificationClick();
        // A new_task notification carries its url as new_task_url, not in remoteData.
        String taskUrl = intent.getStringExtra("new_task_url");
        if (taskUrl != null) {
            try {
                openUrl(context, taskUrl);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
        Object remoteData = intent.getExtras() != null ? intent.getExtras().get("remoteData") : null;
        if (remoteData != null) {
            try {
                String data = intent.getExtras().getString("remoteData");
                // Example: "{action=new_game, id=7, name=Pong}" loses its braces, is split on
                // commas and then on "=", and gives action=new_game, id=7 and name=Pong. Keys are
                // trimmed of the space that follows each comma. A value that itself holds "=" or a
                // comma breaks apart, and any entry with other than two parts maps its key to an
                // empty string.
                if (data.contains("{")) {
                    data = data.replace("{", "");
                }
                if (data.contains("}")) {
                    data = data.replace("}", "");
                }
                Map<String, String> map = new HashMap<>();
                String[] split = data.split(",");
                for (String str : split) {
                    String[] temp = str.split("=");
                    if (temp.length == 2) {
                        map.put(temp[0].trim(), temp[1]);
                    } else {
                        map.put(temp[0].trim(), "");
                    }
                }

                // With no action key, get returns null and equals throws, and the catch below
                // absorbs it, so nothing opens.
                if (map.get("action").equals("new_task")) {
                    openUrl(context, map.get("task_url"));
                } else if (map.get("action").equals("new_game")) {

                    // Without an id no game can be built, so the main screen opens instead.
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
                    // context.
                    if (TextUtils.isEmpty(map.get("id"))) {
                        Intent mIntent = new Intent(context, MainActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mIntent);
                        return;
                    }

                    GameBean newGame = new GameBean();

                    // A non-numeric id throws NumberFormatException here, which the catch below
                    // also absorbs.
                    newGame.setId(Integer.parseInt(map.get("id")));
                    newGame.setLp(map.get("lp"));
                    newGame.setIcon(map.get("icon"));
                    newGame.setDescription(map.get("description"));
                    newGame.setName(map.get("name"));
                    newGame.setUrl(map.get("url"));

                    GameUtils.launchGame(context, newGame, "notification");
                }

            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }

    }

    private static void openUrl(Context context, String url) {
        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.setData(Uri.parse(url));
        context.startActivity(mIntent);
    }
}
