/*
 * Robolectric tests of MyFirebaseMessagingService.onMessageReceived, checking which notification
 * each kind of message posts and where its tap leads. The static helpers message and clickIntent
 * are shared with FrivGameNotificationReceiverTest. Every posted notification opens
 * FrivGameNotificationReceiver. A JSON new_game goes under id 1, while new_task and plain data
 * messages share id 2, so a later one replaces an earlier one.
 */
package com.nortano.game.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nortano.game.AppTestSupport;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetApp();
    }

    /** A message as FCM hands it over: data pairs, and a notification body when given. */
    static RemoteMessage message(String body, String... data) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        if (body != null) {
            // These keys make RemoteMessage carry a notification with the given body, as the text
            // asserts below show.
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.body", body);
        }
        return new RemoteMessage(bundle);
    }

    /**
     * Returns the intent saved in the notification's PendingIntent, without sending it.
     */
    static Intent clickIntent(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void eachMessageTypePostsItsNotificationOrNone() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));

        // A reward action posts no notification.
        service.onMessageReceived(message(null, "action", "{\"action\":\"reward\"}"));
        assertEquals(0, notifications.size());

        service.onMessageReceived(message("A new game is out", "action", "{\"action\":\"new_game\"}"));
        Notification newGame = notifications.getNotification(1);
        assertEquals("A new game is out", newGame.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(FrivGameNotificationReceiver.class.getName(),
                clickIntent(newGame).getComponent().getClassName());

        service.onMessageReceived(message("A task for you", "action",
                "{\"action\":\"new_task\",\"params\":{\"url\":\"https://tasks.example/t?id=4\"}}"));
        // The task notification passes the URL from params as new_task_url and carries no
        // remoteData.
        Intent task = clickIntent(notifications.getNotification(2));
        assertEquals(FrivGameNotificationReceiver.class.getName(), task.getComponent().getClassName());
        assertEquals("https://tasks.example/t?id=4", task.getStringExtra("new_task_url"));
        assertNull(task.getStringExtra("remoteData"));

        // A message of plain data pairs, not JSON, posts under id 2 and replaces the task
        // notification there.
        service.onMessageReceived(message(null, "action", "new_game", "id", "3", "message", "Play game 3"));
        Notification other = notifications.getNotification(2);
        assertEquals("Play game 3", other.extras.getString(Notification.EXTRA_TEXT));
        String remoteData = clickIntent(other).getStringExtra("remoteData");
        // remoteData is the message data in Map toString form, so it is checked for both pairs,
        // not for exact text.
        assertTrue(remoteData, remoteData.contains("action=new_game") && remoteData.contains("id=3"));
        assertEquals(FrivGameNotificationReceiver.class.getName(),
                clickIntent(other).getComponent().getClassName());
        // The JSON new_game's remoteData holds only its action.
        assertEquals("{action=new_game}", clickIntent(newGame).getStringExtra("remoteData"));
        // Only two remain, because the plain message took over id 2 from the task.
        assertEquals(2, notifications.size());
    }
}
