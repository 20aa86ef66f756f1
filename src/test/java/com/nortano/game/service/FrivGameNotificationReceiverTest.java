/*
 * Robolectric tests of FrivGameNotificationReceiver, the target of the app's notification taps.
 * The receiver reads either a remoteData string, in Map toString form, or a new_task_url extra,
 * and starts PlayActivity with a GameBean, MainActivity, or an ACTION_VIEW for a task URL. It
 * starts nothing when the data has no action, a non-numeric id, or an action it does not open. The
 * first test posts real notifications through MyFirebaseMessagingService and fires their content
 * intents, so the whole path from message to started activity is covered.
 */
package com.nortano.game.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nortano.game.AppTestSupport;
import com.nortano.game.activity.MainActivity;
import com.nortano.game.activity.PlayActivity;
import com.nortano.game.data.DataKeys;
import com.nortano.game.data.bean.GameBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class FrivGameNotificationReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetApp();
    }

    /**
     * Calls onReceive directly with one string extra and returns the next started activity, or
     * null if none was started.
     */
    private Intent receive(String extra, String value) {
        new FrivGameNotificationReceiver().onReceive(app,
                new Intent(app, FrivGameNotificationReceiver.class).putExtra(extra, value));
        return shadowApp.getNextStartedActivity();
    }

    @Test
    public void clickOnNewGameNotificationPlaysThatGame() throws Exception {
        // The notifications are posted through the service, so their content intents are built as
        // the app builds them.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(MyFirebaseMessagingServiceTest.message(null,
                "action", "new_game", "id", "3", "name", "Game 3", "message", "Play game 3"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // As the test reads them, the plain data message's notification is under id 2; sending it
        // and idling the looper runs the receiver.
        shadowOf(manager).getNotification(2).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), started.getComponent().getClassName());
        GameBean game = (GameBean) started.getSerializableExtra(DataKeys.gameIdKey);
        assertEquals(3, game.getId());
        assertEquals("Game 3", game.getName());
        // The receiver also marks the launch with fromWhere set to "notification".
        assertEquals("notification", started.getStringExtra("fromWhere"));

        // A data-only new_game message carries its game in params.
        service.onMessageReceived(MyFirebaseMessagingServiceTest.message(null,
                "action", "{\"action\":\"new_game\",\"params\":{\"id\":4,\"name\":\"Game 4\"}}"));
        // The JSON new_game message's notification is under id 1, and its game id and name come
        // from params.
        shadowOf(manager).getNotification(1).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        game = (GameBean) shadowApp.getNextStartedActivity().getSerializableExtra(DataKeys.gameIdKey);
        assertEquals(4, game.getId());
        assertEquals("Game 4", game.getName());
    }

    @Test
    public void newGameWithoutIdOpensTheMainScreen() {
        Intent started = receive("remoteData", "{action=new_game, message=New games}");
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The flag is needed because the activity is started from a receiver context and not from
        // an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void newTaskOpensTheTaskUrl() {
        // A task URL can come from the task_url key inside remoteData or from the new_task_url
        // extra; both open it with ACTION_VIEW.
        Intent fromData = receive("remoteData", "{action=new_task, task_url=https://tasks.example/t}");
        assertEquals(Intent.ACTION_VIEW, fromData.getAction());
        assertEquals("https://tasks.example/t", fromData.getDataString());

        Intent fromTaskNotification = receive("new_task_url", "https://tasks.example/t?id=4");
        assertEquals(Intent.ACTION_VIEW, fromTaskNotification.getAction());
        assertEquals("https://tasks.example/t?id=4", fromTaskNotification.getDataString());
    }

    @Test
    public void malformedDataOpensNothing() {
        // Three cases start nothing: no action, an id that is not a number, and the reward action.
        assertNull(receive("remoteData", "{id=3, name=Game 3}"));
        assertNull(receive("remoteData", "{action=new_game, id=three}"));
        assertNull(receive("remoteData", "{action=reward}"));
    }
}
