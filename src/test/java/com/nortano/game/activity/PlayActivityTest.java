/*
 * Exercises PlayActivity end to end against the local API server. It covers loading a game's
 * detail and recommendations, the JS bridge's app_cache call, the exit and new-game dialogs,
 * relaunching on an orientation change, the random pick, and the no-internet flow. Most tests
 * reach the play screen through playFromGrid, which starts MainActivity, taps a grid tile and
 * builds PlayActivity from the intent that tap started. It stores the activity and its web view in
 * fields that the other helpers read. Database state is read back through GameDataManager
 * callbacks and polled with idleUntil.
 */
package com.nortano.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melvonia.base.utils.HandlerUtils;
import com.nortano.game.AppTestSupport;
import com.nortano.game.R;
import com.nortano.game.adapter.RecommendGameAdapter;
import com.nortano.game.data.DataKeys;
import com.nortano.game.data.bean.GameBean;
import com.nortano.game.data.bean.GamesInfo;
import com.nortano.game.data.viewmodel.PlayViewModel;
import com.nortano.game.database.GameDataManager;
import com.nortano.game.databinding.ItemGameListBinding;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    /**
     * activity and webView are set by playFromGrid, and activity alone by the random test; helpers
     * used before that would hit null.
     */
    private Application app;
    private PlayActivity activity;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // These flags are static, so without this a dialog left open by one test would still count
        // as shown in the next.
        PlayActivity.exitDialogShown = false;
        PlayActivity.newGameDialogShown = false;
        AppTestSupport.resetApp();
    }

    /** A4: the detail is loaded and cached, its url played, the recommendations listed; app_cache saves the game. */
    @Test
    public void onlineGameLoadsItsDetailAndRecommendationsAndAppCacheSavesIt() throws Exception {
        GameBean game = playFromGrid(0);

        // The played url is the url of the bean bound to the tapped grid row.
        assertEquals(game.getUrl(), shadowOf(webView).getLastLoadedUrl());
        // Five recommendations is what the local server returns for the first grid game.
        assertEquals(5, recommendList().getAdapter().getItemCount());
        // Passing this shows the detail was also written to the database, not only used to load
        // the page.
        assertEquals(game.getUrl(), storedInfo(game.getId()).getUrl());

        ((PlayActivity) shadowOf(webView).getJavascriptInterface("JSBridge")).callOut("{\"app_cache\":true}");
        // Saving is asynchronous, so the test polls until the offline list contains the game.
        AppTestSupport.idleUntil(() -> offlineIds().contains(game.getId()));
    }

    /** A5: back, or home (the error state), opens the exit dialog; cancel hides it, exit goes to the main screen. */
    @Test
    public void backOrHomeOpensTheExitDialogWhoseCancelHidesItAndExitGoesHome() throws Exception {
        playFromGrid(0);
        View dialog = activity.findViewById(R.id.layout_play_dialog_frame);

        // A down event and then an up event make one full back press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.getVisibility());
        // Child 1 carries the exit_tip text only in the exit variant; in this dialog child 2 is
        // exit and child 3 is cancel.
        assertEquals(app.getString(R.string.exit_tip), ((TextView) dialogButton(1)).getText().toString());
        dialogButton(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dialog.getVisibility());

        ((ViewGroup) recommendList().getParent()).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.getVisibility());
        dialogButton(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** A5: a recommended game of the same orientation plays in place (its recommendations load, app_cache saves it), one of the other is relaunched. */
    @Test
    public void recommendedGamePlaysInPlaceOrRelaunchesWhenItsOrientationDiffers() throws Exception {
        playFromGrid(0);
        // The first grid game is a portrait game, which decides which recommended game plays in
        // place.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        GameBean portrait = confirmRecommended("portrait");
        // The second condition waits for the recommendations to reload for the new game, since a
        // game is never recommended alongside itself.
        AppTestSupport.idleUntil(() -> portrait.getUrl().equals(shadowOf(webView).getLastLoadedUrl())
                && !recommendedIds().contains(portrait.getId()));
        assertFalse(activity.isFinishing());
        // Null here means nothing was started: the portrait game replaced the current one inside
        // the same activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        activity.callOut("{\"app_cache\":true}");
        AppTestSupport.idleUntil(() -> offlineIds().contains(portrait.getId()));

        GameBean landscape = confirmRecommended("landscape");
        // The relaunch intent carries the whole GameBean as a serializable extra under gameIdKey.
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), relaunch.getComponent().getClassName());
        assertEquals(landscape.getId(), ((GameBean) relaunch.getSerializableExtra(DataKeys.gameIdKey)).getId());
        assertTrue(activity.isFinishing());
    }

    /** A5: the random pick is never the current game, wherever it stands in the list; one game gives none. */
    @Test
    public void randomPickNeverReturnsTheCurrentGame() {
        // The adapter only needs a created activity; no layout or server is involved.
        RecommendGameAdapter adapter = new RecommendGameAdapter(Robolectric.buildActivity(FragmentActivity.class).create().get());
        List<GameBean> games = Arrays.asList(bean(1), bean(2), bean(3));
        adapter.setGames(games);
        for (GameBean current : games) {
            // The pick is random, so 50 draws for each current game make a match unlikely to slip
            // through by chance.
            for (int i = 0; i < 50; i++) {
                assertNotEquals(current.getId(), adapter.pickRandomGame(current).getId());
            }
        }
        adapter.setGames(new ArrayList<>(Arrays.asList(bean(1))));
        // A new bean with id 1 must still count as the current game for this to be null, so the
        // pick must not depend on the list holding that same instance.
        assertNull(adapter.pickRandomGame(bean(1)));
    }

    /** A5: random asked for before any recommendation has arrived picks nothing, and the game plays on. */
    @Test
    public void randomBeforeTheRecommendationsArrivePicksNothing() {
        GameBean game = bean(1);
        game.setLp("portrait");
        game.setUrl("https://games.example/play/block-stack/");
        // The activity is only created here, so the state set below is already waiting when its
        // observers start.
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class,
                new Intent(app, PlayActivity.class).putExtra(DataKeys.gameIdKey, game)).create();
        activity = controller.get();
        // The random button's value; the screen's observer gets it once started, before any load.
        ViewModelProviders.of(activity).get(PlayViewModel.class).stateLive.setValue(PlayViewModel.STATE_RANDOM);

        // Starting delivers STATE_RANDOM before any recommendation has loaded; the state must stay
        // as it is and the activity must not finish.
        controller.start().resume();

        assertEquals(PlayViewModel.STATE_RANDOM, (int) ViewModelProviders.of(activity).get(PlayViewModel.class).stateLive.getValue());
        assertFalse(activity.isFinishing());
    }

    /** A6: a load error without network shows the no-internet view; retry goes home in offline mode. */
    @Test
    public void networkLossShowsNoInternetViewWhoseRetryGoesHomeOffline() throws Exception {
        playFromGrid(0);
        ViewGroup noInternet = loseNetwork();

        // Child 0 of the no-internet view is its retry control.
        noInternet.getChildAt(0).performClick();

        assertHomeOffline();
    }

    /** A6: connectivity coming back while the no-internet view shows retries. */
    @Test
    public void reconnectingRetries() throws Exception {
        playFromGrid(0);
        loseNetwork();

        // The connected network is set before the broadcast, so the receiver reads it as back
        // online.
        setNetwork(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertHomeOffline();
    }

    /** Starts the app, taps the grid's game at this position and runs PlayActivity with what it started. */
    private GameBean playFromGrid(int position) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycler_game_list);
        // The no-ads icon shows once the server's config is in: no request of the main screen is left.
        AppTestSupport.idleUntil(() -> grid.getChildCount() > position
                && main.findViewById(R.id.iv_layout_title_no_ads).getVisibility() == View.VISIBLE);
        View item = grid.getChildAt(position);
        GameBean game = ((ItemGameListBinding) DataBindingUtil.getBinding(item)).getBean();
        ((ViewGroup) item).getChildAt(0).performClick();

        // The intent comes from the tapped tile, so PlayActivity gets exactly the extras the main
        // screen set.
        activity = Robolectric.buildActivity(PlayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        webView = activity.findViewById(R.id.wv_play_game);
        // Lets 200 ms of delayed posts run, then polls until the url is loaded and the
        // recommendation list has an adapter and laid-out rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AppTestSupport.idleUntil(() -> shadowOf(webView).getLastLoadedUrl() != null
                && recommendList().getAdapter() != null && recommendList().getChildCount() > 0);
        return game;
    }

    private RecyclerView recommendList() {
        return activity.findViewById(R.id.recycler_recommend_list);
    }

    private List<Integer> recommendedIds() {
        List<Integer> ids = new ArrayList<>();
        // Reads the current value of recommendLive; a null list would throw here.
        for (GameBean game : ViewModelProviders.of(activity).get(PlayViewModel.class).recommendLive.getValue()) {
            ids.add(game.getId());
        }
        return ids;
    }

    /** Taps recommended games until one of this orientation opens the new-game dialog, then confirms it. */
    private GameBean confirmRecommended(String orientation) {
        PlayViewModel model = ViewModelProviders.of(activity).get(PlayViewModel.class);
        RecyclerView list = recommendList();
        // Each tap opens the new-game dialog; a game of the other orientation is cancelled with
        // button 3 and the next row is tried.
        for (int i = 0; i < list.getChildCount(); i++) {
            ((ViewGroup) list.getChildAt(i)).getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // gameField holds the game just tapped, which is the game the dialog offers.
            GameBean game = model.gameField.get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_play_dialog_frame).getVisibility());
            // In the new-game dialog, child 2 shows the offered game's name and confirms it.
            assertEquals(game.getName(), ((TextView) dialogButton(2)).getText().toString());
            dialogButton(orientation.equals(game.getLp()) ? 2 : 3).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (orientation.equals(game.getLp())) {
                return game;
            }
        }
        throw new AssertionError("no recommended " + orientation + " game");
    }

    private View dialogButton(int index) {
        // The dialog's controls are read by index from the root view of the dialog fragment.
        View dialog = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_play_dialog).getView();
        return ((ViewGroup) dialog).getChildAt(index);
    }

    /** The network drops and the game's page fails to load, as the WebView reports it. */
    private ViewGroup loseNetwork() {
        setNetwork(false);
        // The shadow web view loads nothing, so the page failure is delivered to the activity's
        // client by hand, as a host-lookup error on a main-frame request.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, new MainFrameRequest(), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_INTERNET_DISCONNECTED";
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup noInternet = activity.findViewById(R.id.layout_nointernet_game);
        assertEquals(View.VISIBLE, noInternet.getVisibility());
        return noInternet;
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means disconnected; otherwise a connected Wi-Fi network is
        // installed.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private void assertHomeOffline() {
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The extra defaults to false, so only an intent that asks for offline mode passes.
        assertTrue(home.getBooleanExtra("into_offline_mode", false));
        assertTrue(activity.isFinishing());
    }

    /** The game's detail as the database holds it. */
    private static GamesInfo storedInfo(int id) throws Exception {
        // A one-slot array lets the lambda below store the callback's result.
        final GamesInfo[] stored = new GamesInfo[1];
        AppTestSupport.idleUntil(() -> {
            // The lookup is posted to the background again on every poll until a callback has
            // filled the slot.
            HandlerUtils.runInBackground(() -> GameDataManager.getInstance().getGamesInfo(id, info -> stored[0] = info));
            return stored[0] != null;
        });
        return stored[0];
    }

    /** The ids of the games saved for offline play, as the offline list reads them. */
    private static List<Integer> offlineIds() throws Exception {
        final List<Integer> ids = new ArrayList<>();
        // The flag separates an empty offline list from one that has not been read yet.
        final boolean[] read = new boolean[1];
        GameDataManager.getInstance().getOfflineGames(games -> {
            for (GameBean game : games) {
                ids.add(game.getId());
            }
            read[0] = true;
        });
        AppTestSupport.idleUntil(() -> read[0]);
        return ids;
    }

    private static GameBean bean(int id) {
        GameBean game = new GameBean();
        game.setId(id);
        return game;
    }

    /**
     * Describes a main-frame GET with no redirect and no gesture; getRequestHeaders returns null.
     */
    private static class MainFrameRequest implements WebResourceRequest {
        @Override
        public Uri getUrl() {
            return Uri.parse("https://games.example/");
        }

        @Override
        public boolean isForMainFrame() {
            return true;
        }

        @Override
        public boolean isRedirect() {
            return false;
        }

        @Override
        public boolean hasGesture() {
            return false;
        }

        @Override
        public String getMethod() {
            return "GET";
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return null;
        }
    }
}
