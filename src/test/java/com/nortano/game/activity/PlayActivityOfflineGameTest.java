/*
 * Plays games from the offline grid and returns the url PlayActivity's web view loads. setUp puts
 * a LocalHttpServer on a free port into the class's static instance by reflection. tearDown stops
 * that server and clears the field before resetApp, so each test owns its own server. The offline
 * main screen comes from OfflineModeFragmentTest.startOfflineMainScreen. Tile 0 is a game
 * installed into the cache and served locally, and tile 3 is a saved game that opens its remote
 * url.
 */
package com.nortano.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvonia.base.core.GameCache;
import com.melvonia.base.core.LocalHttpServer;
import com.nortano.game.AppTestSupport;
import com.nortano.game.R;
import com.nortano.game.fragment.OfflineModeFragmentTest;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityOfflineGameTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // The app's server listens on the fixed port 9527; a test takes a free one instead.
        try (ServerSocket socket = new ServerSocket(0)) {
            setServer(new LocalHttpServer(socket.getLocalPort()));
        }
    }

    @After
    public void tearDown() throws Exception {
        // Stopped before the field is cleared, so the running server does not keep its port after
        // nothing refers to it.
        LocalHttpServer.getInstance().stop();
        setServer(null);
        AppTestSupport.resetApp();
    }

    /** A8: a tapped offline game is installed into the game cache and played from the local server. */
    @Test
    public void offlineGamePlaysFromTheLocalServer() throws Exception {
        MainActivity main = OfflineModeFragmentTest.startOfflineMainScreen();
        String url = LocalHttpServer.getInstance().getUrl();
        // The web view must load exactly the local server's base url, not the game's remote one.
        assertEquals(url, playOfflineTile(main, 0));
        assertTrue(GameCache.isCached("901"));
        // Reads the root page over real HTTP, which shows the server is serving the files just
        // installed for game 901.
        assertTrue(fetch(url + "/").contains("<h1>Block Drop</h1>"));

        // Played again: already cached, and the running server is stopped and started again.
        assertEquals(url, playOfflineTile(main, 0));
        assertTrue(fetch(url + "/").contains("<h1>Block Drop</h1>"));
    }

    /** A game saved for offline play opens its own url, its detail read off the main thread. */
    @Test
    public void savedGamePlaysItsUrlWhileOffline() throws Exception {
        MainActivity main = OfflineModeFragmentTest.startOfflineMainScreen();
        // Tile 3 is a saved game, so its own url is loaded even though the screen is in offline
        // mode.
        assertEquals("https://games.example/play/sky-runner/", playOfflineTile(main, 3));
    }

    /** Taps a tile of the offline grid and returns the url that the play screen's web view loads. */
    private static String playOfflineTile(MainActivity main, int position) throws Exception {
        RecyclerView offlineGrid = main.findViewById(R.id.offline_game_list);
        ((ViewGroup) offlineGrid.getChildAt(position)).getChildAt(0).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call in
        // the same test sees only activities started later.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, started).setup().get();
        final WebView webView = play.findViewById(R.id.wv_play_game);
        // Advances virtual time by a second for delayed posts, then polls in real time for the
        // detail that is read off the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.idleUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner page = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // page; an empty body throws instead.
            return page.useDelimiter("\\A").next();
        }
    }

    /**
     * Replaces the static singleton directly; null restores the state in which nothing is
     * installed.
     */
    private static void setServer(LocalHttpServer server) throws Exception {
        Field instance = LocalHttpServer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, server);
    }
}
