/*
 * Robolectric tests of the no-ads purchase flow on the main screen, run against the local test
 * server. IabHelper.setPaidSkuForTest decides whether billing reports a purchase; with null the
 * subscribe flow logs "Error purchasing" under the NoAdsFragment tag and ads stay on. With
 * "remove_ad" the flow ends with AppPrefs' ad flag set, the server answering show == 0, and the
 * title icon, no-ads layout and banner all GONE. openNoAdsEntry must run before subscribe, because
 * both share the activity field.
 */
package com.nortano.game.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.nortano.game.AppTestSupport;
import com.nortano.game.FrivApplication;
import com.nortano.game.R;
import com.nortano.game.activity.MainActivity;
import com.nortano.game.net.request.GameApi;
import com.nortano.game.net.request.RetrofitClient;
import com.nortano.game.prefs.AppPrefs;
import com.nortano.game.utils.paybilling.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NoAdsFragmentTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // The paid SKU is cleared before resetApp so the next test starts unpaid.
        IabHelper.setPaidSkuForTest(null);
        AppTestSupport.resetApp();
    }

    /** A9 unpaid: setup and inventory leave ads on; the subscribe flow ends in an error. */
    @Test
    public void unpaidSubscribeEndsInAnErrorAndLeavesAdsOn() throws Exception {
        openNoAdsEntry();
        assertFalse(AppPrefs.isAdDisabled());

        subscribe();
        // The log message is the signal that the failed purchase flow has finished, so the later
        // asserts see its final state.
        AppTestSupport.idleUntil(() -> logged().contains("Error purchasing"));
        assertFalse(AppPrefs.isAdDisabled());
        assertEquals(View.VISIBLE, visibility(R.id.iv_layout_title_no_ads));
        assertEquals(View.VISIBLE, visibility(R.id.no_ads_fragment_layout));
        assertEquals(View.VISIBLE, visibility(R.id.ad_banner_main_root));
        // For an unpaid user the server still reports the no-ads offer as shown, with value 1.
        assertEquals(1, serverNoAdsConfigShow());
    }

    /** A9 paid: the purchase log reaches the server, ads go off, the no-ads entry hides. */
    @Test
    public void paidPurchasePostsTheLogAndTurnsAdsOff() throws Exception {
        // Set before the screen starts, so billing setup and inventory already see the paid SKU.
        IabHelper.setPaidSkuForTest("remove_ad");
        openNoAdsEntry();

        subscribe();
        // Waits for both the server to report 0 after the purchase log is posted and the local ad
        // flag to be set.
        AppTestSupport.idleUntil(() -> serverNoAdsConfigShow() == 0 && AppPrefs.isAdDisabled());
        assertEquals(View.GONE, visibility(R.id.iv_layout_title_no_ads));
        assertEquals(View.GONE, visibility(R.id.no_ads_fragment_layout));
        assertEquals(View.GONE, visibility(R.id.ad_banner_main_root));
    }

    /** Starts the main screen and taps the title's no-ads icon, which opens the no-ads entry. */
    private void openNoAdsEntry() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> visibility(R.id.iv_layout_title_no_ads) == View.VISIBLE);
        activity.findViewById(R.id.iv_layout_title_no_ads).performClick();
        AppTestSupport.idleUntil(() -> visibility(R.id.no_ads_fragment_layout) == View.VISIBLE);
    }

    private void subscribe() {
        // Clearing the log first makes logged() see only messages from this subscribe flow.
        ShadowLog.clear();
        activity.findViewById(R.id.tv_no_ads_subscribe).performClick();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static String logged() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NoAdsFragment")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /** The ads-free config that the server gives this user now. */
    private static int serverNoAdsConfigShow() {
        // Makes a live blocking request with the stored user id and token and returns the show
        // field of the response data.
        return RetrofitClient.getInstance(FrivApplication.getInstance()).create(GameApi.class)
                .getNoAdsConfig(AppPrefs.getUserId(), AppPrefs.getUserToken(), RetrofitClient.getUserParams())
                .blockingFirst().body().getData().getShow();
    }
}
