/*
 * Tests VkRewardVideoAdapter's load-and-show cycle under Robolectric, and provides the Recorder
 * and clickAndClose helpers that UnityRewardVideoAdapterTest also uses. load() builds an adapter
 * on a fresh Activity, starts a load, checks it is not ready yet, then idles the main looper so
 * the result arrives. A numeric id leads to a ready ad whose show, click and dismiss are recorded.
 * The id 0x1 leads to a no-ad error.
 */
package com.up.ads.adapter.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.up.ads.adapter.BaseAdListener;
import com.up.ads.adapter.common.AffInfo;
import com.up.ads.manager.load.LoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VkRewardVideoAdapterTest {

    /** Records the callbacks of a load and of a shown ad, in order. */
    static class Recorder implements LoadCallback, BaseAdListener {
        /**
         * Package-private, so UnityRewardVideoAdapterTest can assert on the same list.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onLoaded(String key) {
            // The entry is "loaded" plus the key, for example "loaded vk_reward" for network vk
            // and placement reward.
            events.add("loaded " + key);
        }

        @Override
        public void onError(String key, String message) {
            // The entry is "error <key>: <message>", so the asserts check both the key and the
            // adapter's text.
            events.add("error " + key + ": " + message);
        }

        @Override
        public void onAdOpened() {
            events.add("opened");
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }
    }

    /** Clicks the shown ad, then closes it. */
    static void clickAndClose() {
        // The shown ad is taken to be the latest dialog. The first child of its content frame
        // receives the click.
        Dialog ad = ShadowDialog.getLatestDialog();
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        ad.dismiss();
        // Runs posted main-thread work, so callbacks from the click and the dismiss are recorded
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * JUnit makes a new test instance for each test, so each test starts with an empty recorder.
     */
    private final Recorder recorder = new Recorder();

    private VkRewardVideoAdapter load(String appId) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        VkRewardVideoAdapter adapter = VkRewardVideoAdapter.newInstance(activity);
        adapter.affInfo = new AffInfo("vk", appId, "reward");
        adapter.setAdListener(recorder);
        adapter.load(recorder);
        // Not ready straight after load(): the result arrives only after the main looper is idled
        // below.
        assertFalse(adapter.isReady());
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    @Test
    public void loadsShowsAndReportsOpenedClickedClosed() {
        VkRewardVideoAdapter adapter = load("12345");
        assertTrue(adapter.isReady());
        assertFalse(adapter.loading);

        adapter.show();
        // show() uses up the loaded ad, so isReady turns false until another load.
        assertFalse(adapter.isReady());
        clickAndClose();
        assertEquals(List.of("loaded vk_reward", "opened", "clicked", "closed"), recorder.events);
    }

    @Test
    public void noAdReportsTheErrorUnderTheKeyAndStaysNotReady() {
        VkRewardVideoAdapter adapter = load("0x1");
        assertFalse(adapter.isReady());
        // The error is keyed vk_reward, the network and placement from AffInfo joined by an
        // underscore, and the adapter stays not ready.
        assertEquals(List.of("error vk_reward: VkRewardVideoAdapter failed with message: no ad"), recorder.events);
    }
}
