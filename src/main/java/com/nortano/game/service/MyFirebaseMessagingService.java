package com.nortano.game.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.nortano.game.FrivApplication;
import com.nortano.game.R;
import com.nortano.game.prefs.AppPrefs;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /***************Upstream*****************/

    /**
     * Called when message is sent to the server. This is only for Upstream Messaging.
     *
     * @param msgId id of the message
     */
    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);

        Log.d(TAG, msgId);
    }

    /**
     * Called when send upstream message is failed.
     *
     * @param msgId id of the message
     * @param e Exception occurred when sending upstream message
     */
    @Override
    public void onSendError(String msgId, Exception e) {
        super.onSendError(msgId, e);
        Log.d(TAG, "string:" + msgId + " Exception:" + e.toString());
    }

    /**
     * Called when FCM issues a registration token; buildParams sends it as _fcmid.
     */
    @Override
    public void onNewToken(String token) {
        AppPrefs.setFcmToken(token);
    }

    /***************Downstream*****************/


    /**
     * Called when a message is received.
     *
     * @param remoteMessage model of message contains all the message data.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        String messageType = "";
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            try {
                // The action field is itself a JSON string, and its inner action key gives the
                // type, e.g. {"action":"{\"action\":\"reward\"}"}.
                JSONObject json = new JSONObject(remoteMessage.getData());
                String actionStr = json.getString("action");
                messageType = new JSONObject(actionStr).getString("action");
                if (messageType.equals("reward")) {
                    logTaskDone();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        try {
            handleMessage(remoteMessage, messageType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void logTaskDone() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void handleMessage(RemoteMessage remoteMessage, String messageType) throws JSONException {

        // Reward messages post no notification.
        if (messageType.equals("reward")) {
            Intent intent = new Intent(this, FrivGameNotificationReceiver.class);
            dispatchData(intent, 0, remoteMessage.getData());
        } else if (messageType.equals("new_game")) {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            Intent intent = new Intent(this, FrivGameNotificationReceiver.class);
            // The game is in params, another nested JSON string. Its pairs go with the action as
            // remoteData, in the Map.toString form the receiver parses, so a tap plays that game.
            String actionStr = new JSONObject(remoteMessage.getData()).getString("action");
            JSONObject params = new JSONObject(new JSONObject(actionStr).optString("params", "{}"));
            Map<String, String> game = new HashMap<>();
            game.put("action", messageType);
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                game.put(key, params.getString(key));
            }
            intent.putExtra("remoteData", game.toString());
            // Id 1 belongs to new_game. new_task and all other messages share id 2, so each one
            // replaces the previous one still shown. A data-only message has no notification part.
            showNotification(intent, 1, notification == null ? null : notification.getBody());
        } else if (messageType.equals("new_task")) {
            Intent intent = new Intent(this, FrivGameNotificationReceiver.class);
            intent.putExtra("notification_action", "new_task");

            // params is another nested JSON string. Only its url is carried, as new_task_url, and
            // a missing url leaves the extra out.
            String actionStr = new JSONObject(remoteMessage.getData()).getString("action");
            String paramsStr = new JSONObject(actionStr).getString("params");
            JSONObject jsonObject = new JSONObject(paramsStr);
            String taskUrl = jsonObject.optString("url");
            if (!TextUtils.isEmpty(taskUrl)) {
                intent.putExtra("new_task_url", taskUrl);
            }

            RemoteMessage.Notification notification = remoteMessage.getNotification();
            showNotification(intent, 2, notification == null ? null : notification.getBody());
        } else {
            Intent intent = new Intent(this, FrivGameNotificationReceiver.class);
            // The receiver parses this Map.toString form back into pairs, so keys and values must
            // stay free of ",", "=" and braces.
            intent.putExtra("remoteData", remoteMessage.getData().toString());
            String msg = remoteMessage.getData().get("message");
            showNotification(intent, 2, msg);
        }
    }

    private void dispatchData(Intent intent, int sender, Map<String, String> data) {
    }

    public void showNotification(Intent intent, int notificationId, String msg) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // One pending broadcast per notification id, carrying this message's extras; FLAG_ONE_SHOT:
        // it can be sent once, then it is cancelled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        String msgTitle = "Friv Game";

        final Context context = FrivApplication.getInstance();
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_icon);

        // The channel id "default" must match the channel created below. On Android O and later, a
        // notification naming a missing channel is not shown.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default")
                .setLargeIcon(icon)
                .setSmallIcon(R.mipmap.ic_small_icon)
                .setContentTitle(msgTitle)
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Repeating this on every message is allowed; an existing channel keeps its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("default",
                    "应用通知",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Posting with an id that is already showing replaces that notification.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }


    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }
}
