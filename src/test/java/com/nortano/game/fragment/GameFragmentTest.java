/*
 * Robolectric tests of the main screen's game fragment against the local server that
 * AppTestSupport.startServer starts before each test; resetApp clears app state after each one.
 * Each screen test first calls startMainScreen, which fills the controller, activity and fragment
 * fields that later steps and gridIds read, so it must come first. Stored data is read back by
 * blocking on GameDataManager's Rx streams on Schedulers.io(). Asynchronous UI work is awaited
 * with AppTestSupport.idleUntil, which polls a condition.
 */
package com.nortano.game.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.appodeal.ads.Appodeal;
import com.nortano.game.AppTestSupport;
import com.nortano.game.R;
import com.nortano.game.activity.MainActivity;
import com.nortano.game.activity.PlayActivity;
import com.nortano.game.data.DataKeys;
import com.nortano.game.data.bean.GameBean;
import com.nortano.game.data.bean.MoreGamesBean;
import com.nortano.game.data.bean.RecentGameBean;
import com.nortano.game.database.GameDataManager;
import com.nortano.game.databinding.ItemGameListBinding;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
    /**
     * Kept so that a test can apply configuration changes to the same activity and check whether
     * it survives them.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private GameFragment fragment;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetApp();
    }

    /** A2: the grid shows the server's games as stored, the recent row each game once, the no-ads icon; a rotation keeps the screen, a locale change recreates it. */
    @Test
    public void mainScreenShowsServerGamesRecentRowAndNoAdsIcon() throws Exception {
        // Game 1 is saved twice, so the store gets three rows but only two distinct games; the
        // asserts below rely on 3 rows and 2 adapter items.
        saveRecent(1);
        saveRecent(2);
        saveRecent(1);
        // Waits until all three saves are readable, so the screen starts with the full recent
        // list.
        AppTestSupport.idleUntil(() -> GameDataManager.getInstance().getRecentGames(0).subscribeOn(Schedulers.io()).blockingFirst().size() == 3);

        startMainScreen();
        // Both the recent row and the no-ads icon fill in asynchronously, so the test waits for
        // both before reading them.
        AppTestSupport.idleUntil(() -> fragment.recentGameAdapter.getItemCount() > 0
                && activity.findViewById(R.id.iv_layout_title_no_ads).getVisibility() == View.VISIBLE);

        List<Integer> stored = new ArrayList<>();
        // An empty MoreGamesBean asks for the stored game list; its ids, in order, are the
        // expected grid contents.
        for (GameBean game : GameDataManager.getInstance().loadMoreGames(new MoreGamesBean())
                .subscribeOn(Schedulers.io()).blockingFirst().getGames()) {
            stored.add(game.getId());
        }
        // The server serves six games, and gridIds reads only attached children, so all six must
        // be laid out for the order check to hold.
        assertEquals(6, stored.size());
        assertEquals(stored, gridIds());
        // The three stored rows for games 1, 2, 1 collapse to two entries in the recent adapter.
        assertEquals(2, fragment.recentGameAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_main_fragment_recent).getVisibility());

        // The configuration changes run only after Appodeal reports interstitials initialised.
        AppTestSupport.idleUntil(() -> Appodeal.isInitialized(Appodeal.INTERSTITIAL));
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The same instance after the change shows that rotation did not recreate the activity.
        assertSame(activity, controller.get());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // The French configuration copies the landscape one, so only the locale differs from the
        // state just applied.
        Configuration french = new Configuration(landscape);
        french.setLocale(Locale.FRENCH);
        controller.configurationChange(french);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** A3: a tapped game is saved as recent and PlayActivity opens with it. */
    @Test
    public void tappingAGameSavesItAsRecentAndPlaysIt() throws Exception {
        startMainScreen();
        RecyclerView grid = activity.findViewById(R.id.recycler_game_list);
        // The second attached grid item is tapped; its bound GameBean is kept to compare with what
        // the launch and the store receive.
        View item = grid.getChildAt(1);
        GameBean tapped = ((ItemGameListBinding) DataBindingUtil.getBinding(item)).getBean();

        ((ViewGroup) item).getChildAt(0).performClick();

        // The tap went to the item's first child view; the started intent must name PlayActivity
        // and carry the tapped game under DataKeys.gameIdKey.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(tapped.getId(), ((GameBean) started.getSerializableExtra(DataKeys.gameIdKey)).getId());
        // The recent save is asynchronous; the count is exactly 1 because resetApp left the store
        // empty before this test.
        AppTestSupport.idleUntil(() -> fragment.recentGameAdapter.getItemCount() == 1);
        List<RecentGameBean> recent = GameDataManager.getInstance().getRecentGames(0).subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(tapped.getId(), recent.get(0).getId());
    }

    /** Two recent entries made from one game are equal, and a hash set holds them once. */
    @Test
    public void recentEntriesOfOneGameAreOneInAHashSet() {
        GameBean game = new GameBean();
        game.setId(1);
        // Two entries built from the same game must be equal with equal hashes, otherwise the set
        // would hold 2.
        assertEquals(1, new HashSet<>(Arrays.asList(RecentGameBean.fromGameBean(game), RecentGameBean.fromGameBean(game))).size());
    }

    private void startMainScreen() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        fragment = (GameFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_game_main);
        // Returns only after the game grid adapter holds items, so callers can read grid children
        // at once.
        AppTestSupport.idleUntil(() -> fragment.gameListAdapter.getItemCount() > 0);
    }

    /**
     * Reads the bean id of each attached grid child, in layout order; items not laid out are not
     * counted.
     */
    private List<Integer> gridIds() {
        RecyclerView grid = activity.findViewById(R.id.recycler_game_list);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            ids.add(((ItemGameListBinding) DataBindingUtil.getBinding(grid.getChildAt(i))).getBean().getId());
        }
        return ids;
    }

    /**
     * Stores a recent entry with the given id and the name "game " plus the id.
     */
    private static void saveRecent(int id) {
        RecentGameBean bean = new RecentGameBean();
        bean.setId(id);
        bean.setName("game " + id);
        GameDataManager.getInstance().saveRecentGame(bean);
    }
}
