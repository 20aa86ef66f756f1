/*
 * Starts the app's main screen against the local API server and prints a plain-text rendering of
 * it. The text holds the app name and server url, whether the no-ads icon shows, the recent row,
 * and each game laid out in the grid. It waits until the grid has items and the main fragment's
 * view model has a noAds value. Only then is the loaded screen printed rather than its empty
 * layout.
 */
package com.nortano.game;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nortano.game.activity.MainActivity;
import com.nortano.game.data.bean.GameBean;
import com.nortano.game.data.viewmodel.GameViewModel;
import com.nortano.game.databinding.ItemGameListBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start, not a test: runs the app in Robolectric against the stubs/ API server and
 * prints its main screen. Run it with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Must run before the activity is built, because the device id it writes is needed by the
        // requests the main screen makes at start.
        AppTestSupport.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.recycler_game_list);
        // Takes the GameViewModel scoped to the main fragment, the same instance whose noAds value
        // the screen observes.
        final GameViewModel model = ViewModelProviders.of(activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_game_main)).get(GameViewModel.class);
        // Both conditions are needed: the grid can fill before the server's config arrives, and
        // only a non-null noAds means the title bar has settled.
        AppTestSupport.idleUntil(() -> grid.getAdapter().getItemCount() > 0 && model.noAds.getValue() != null);

        StringBuilder screen = new StringBuilder();
        screen.append("== ").append(activity.getString(R.string.app_name)).append(", main screen (server ")
                .append(System.getProperty("game.api.url")).append(")\n");
        screen.append("title bar: no-ads icon ")
                .append(shown(activity.findViewById(R.id.iv_layout_title_no_ads)) ? "shown" : "hidden").append('\n');
        RecyclerView recent = activity.findViewById(R.id.recycler_recent);
        // The recent row is shown only once a game has been played; a fresh run prints "hidden".
        screen.append("recent row: ").append(shown(activity.findViewById(R.id.layout_main_fragment_recent))
                ? recent.getAdapter().getItemCount() + " games" : "hidden (no game played yet)").append('\n');
        screen.append("games grid (").append(grid.getAdapter().getItemCount()).append("):\n");
        // Walks the grid's laid-out children, not the adapter's count, so the heading's total can
        // exceed the games listed below it.
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The bean comes from the row's data binding, so what is printed is what the row is
            // bound to.
            GameBean game = ((ItemGameListBinding) DataBindingUtil.getBinding(grid.getChildAt(i))).getBean();
            screen.append("  ").append(game.getId()).append("  ").append(game.getName())
                    .append("  (").append(game.getLp()).append(")\n");
        }
        System.out.print(screen);
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
