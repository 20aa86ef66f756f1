/*
 * Checks, under Robolectric, the game's rate prompt. The first test covers how
 * GameUtils.shouldShowRateDialog decides from three AppPrefs values: the open count, the last rate
 * time and the finished flag. The second test drives the dialog that the title bar's rate view
 * opens in MainActivity, and what dismissing it or pressing Rate writes back to AppPrefs. Both
 * tests write AppPrefs directly, so the order of the set calls in each test matters.
 */
package com.nortano.game.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;

import com.nortano.game.AppTestSupport;
import com.nortano.game.R;
import com.nortano.game.activity.MainActivity;
import com.nortano.game.databinding.LayoutTitleBinding;
import com.nortano.game.prefs.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameUtilsTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, because both tests leave an open count, a rate time or the
        // finished flag in AppPrefs.
        AppTestSupport.resetApp();
    }

    /** More than 3 opens before any dialog, a multiple of 3 after one, never once rating is finished. */
    @Test
    public void shouldShowRateDialogFollowsTheOpenCounts() {
        // Before any rate time is set here, 3 opens give false and 4 give true, so the count must
        // be strictly above 3.
        AppPrefs.setOpenAppTimes(3);
        assertFalse(GameUtils.shouldShowRateDialog());
        AppPrefs.setOpenAppTimes(4);
        assertTrue(GameUtils.shouldShowRateDialog());

        // Once a rate time is recorded, the rule changes: the same 4 opens now give false, while
        // 6, a multiple of 3, gives true.
        AppPrefs.setRateLastTime(1000L);
        assertFalse(GameUtils.shouldShowRateDialog());
        AppPrefs.setOpenAppTimes(6);
        assertTrue(GameUtils.shouldShowRateDialog());

        // The finished flag overrides the count: the same 6 opens now give false.
        AppPrefs.markRateFinished();
        assertFalse(GameUtils.shouldShowRateDialog());
    }

    /** A10: the title's rate view shows the dialog; a dismiss leaves rating open, the store finishes it. */
    @Test
    public void rateDialogDismissedStaysOpenAndGoingToTheStoreFinishesIt() throws Exception {
        AppTestSupport.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The count is set after setup(). By the first test, 4 is a count at which
        // shouldShowRateDialog answers true.
        AppPrefs.setOpenAppTimes(4);

        Dialog dismissed = tapRate(activity);
        // Showing the dialog resets the open count to 0 and records a rate time. By the first
        // test, that moves the next prompt onto the multiple-of-3 rule.
        assertEquals(0, AppPrefs.getOpenAppTimes());
        assertTrue(AppPrefs.getRateLastTime() > 0);
        dismissed.dismiss();
        // A dismiss without pressing Rate must leave rating open.
        assertFalse(AppPrefs.isRateFinished());

        Dialog rated = tapRate(activity);
        // The dialog is walked by position. The content frame's first child is a box whose child 2
        // is the RatingBar and child 3 the button row, whose second button is Rate. Reordering
        // that layout breaks these indexes.
        ViewGroup box = (ViewGroup) ((ViewGroup) rated.findViewById(android.R.id.content)).getChildAt(0);
        ((RatingBar) box.getChildAt(2)).setRating(5);
        Button rate = (Button) ((ViewGroup) box.getChildAt(3)).getChildAt(1);
        assertEquals("Rate", rate.getText().toString());
        rate.performClick();
        // Pressing Rate marks rating finished and starts an ACTION_VIEW intent. Its data ends with
        // details?id= plus the app's own package name.
        assertTrue(AppPrefs.isRateFinished());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=" + activity.getPackageName()));
    }

    /** Taps the title's rate image and waits for the dialog it opens. */
    private static Dialog tapRate(MainActivity activity) throws Exception {
        // The latest dialog is kept before the tap, so the wait below can tell a new dialog from
        // the one left by an earlier tap.
        Dialog before = ShadowDialog.getLatestDialog();
        // The title layout is reached as the parent of its no-ads image. Its data binding then
        // gives animationView2, the view that is clicked.
        View title = (View) activity.findViewById(R.id.iv_layout_title_no_ads).getParent();
        ((LayoutTitleBinding) DataBindingUtil.getBinding(title)).animationView2.performClick();
        // Waits until a different dialog is the latest and is showing, since it may appear only
        // after more main-thread work.
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
