/*
 * Robolectric tests of the offline game grid on the main screen, switched on and off through the
 * shadow ConnectivityManager. startOfflineMainScreen is public and static so other tests can reuse
 * it: it runs the main screen once online to store the server's games, saves one for offline play,
 * then starts a second MainActivity with no network. setConnected changes the active network,
 * broadcasts CONNECTIVITY_ACTION and idles the main looper, so receivers have run by the time it
 * returns.
 */
package com.nortano.game.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nortano.game.AppTestSupport;
import com.nortano.game.R;
import com.nortano.game.activity.MainActivity;
import com.nortano.game.data.bean.GameBean;
import com.nortano.game.database.GameDataManager;
import com.nortano.game.databinding.ItemGameListBinding;
import com.nortano.game.databinding.ItemOfflineListBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class OfflineModeFragmentTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetApp();
    }

    /**
     * Starts the main screen online (the server's games are stored), saves one for offline play,
     * then starts it again without network and waits for the offline grid to hold them all.
     */
    public static MainActivity startOfflineMainScreen() throws Exception {
        // Starting online first lets the server's games be stored before network is cut.
        final MainActivity online = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = online.findViewById(R.id.recycler_game_list);
        AppTestSupport.idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        // The second attached grid item is saved for offline play; it shows up last in the offline
        // grid.
        GameDataManager.getInstance().saveOfflineGame(((ItemGameListBinding) DataBindingUtil.getBinding(grid.getChildAt(1))).getBean());
        // A copy-on-write list, so it can be filled by the callback on whatever thread it runs
        // while the poll reads it.
        final List<GameBean> saved = new CopyOnWriteArrayList<>();
        AppTestSupport.idleUntil(() -> {
            // The lookup is issued only while the list is empty, so repeated polls do not add the
            // saved games twice.
            if (saved.isEmpty()) {
                GameDataManager.getInstance().getOfflineGames(saved::addAll);
            }
            return !saved.isEmpty();
        });

        // The network is removed before the second start, so that screen opens in offline mode.
        setConnected(false);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView offlineGrid = offline.findViewById(R.id.offline_game_list);
        // Four items are expected: three raw offline games plus the one saved above, as the id
        // list in the test shows.
        AppTestSupport.idleUntil(() -> offlineGrid.getAdapter().getItemCount() == 4);
        return offline;
    }

    /** A7: no network shows the raw and saved offline games; the switch shows once connected and goes back online. */
    @Test
    public void withoutNetworkShowsOfflineGamesAndSwitchesBackOnline() throws Exception {
        MainActivity activity = startOfflineMainScreen();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.offline_fragment_layout).getVisibility());
        RecyclerView offlineGrid = activity.findViewById(R.id.offline_game_list);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < offlineGrid.getChildCount(); i++) {
            ids.add(offlineGame(offlineGrid, i).getId());
        }
        // The raw offline games come first, in order, and the saved game last.
        assertEquals("[901, 902, 903, 2]", ids.toString());
        View offlineSwitch = activity.findViewById(R.id.offline_switch);
        // While there is no network the switch back online stays hidden.
        assertEquals(View.GONE, offlineSwitch.getVisibility());

        // setConnected idles the main looper, so the broadcast has been handled before the
        // visibility check.
        setConnected(true);
        assertEquals(View.VISIBLE, offlineSwitch.getVisibility());
        offlineSwitch.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.offline_fragment_layout).getVisibility());
    }

    private static GameBean offlineGame(RecyclerView grid, int position) {
        return ((ItemOfflineListBinding) DataBindingUtil.getBinding(grid.getChildAt(position))).getBean();
    }

    /**
     * A connected Wi-Fi network info, or null for none, becomes the active network before the
     * broadcast goes out.
     */
    private static void setConnected(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
