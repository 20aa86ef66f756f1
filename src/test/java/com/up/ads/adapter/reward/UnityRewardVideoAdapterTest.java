/*
 * Tests UnityRewardVideoAdapter's shared SDK start. newInstance needs an Activity. A load made
 * while the SDK is still initialising gets an immediate not-ready error. Once ready, a load
 * reports at once, and show leads to opened, clicked and closed. The test reuses
 * VkRewardVideoAdapterTest's Recorder and clickAndClose, so every event lands in one ordered list.
 */
package com.up.ads.adapter.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.up.ads.adapter.common.AffInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnityRewardVideoAdapterTest {

    @Test
    public void initializesOnceTurnsReadyShowsAndReportsOpenedClickedClosed() {
        // newInstance returns null when given a plain Application rather than an Activity.
        assertNull(UnityRewardVideoAdapter.newInstance(new Application()));

        Activity activity = Robolectric.setupActivity(Activity.class);
        UnityRewardVideoAdapter adapter = UnityRewardVideoAdapter.newInstance(activity);
        adapter.affInfo = new AffInfo("unity", "1234567", "rewardedVideo");
        // One recorder serves as both the load callback and the ad listener, which keeps load and
        // show events in one order.
        VkRewardVideoAdapterTest.Recorder recorder = new VkRewardVideoAdapterTest.Recorder();
        adapter.setAdListener(recorder);
        adapter.load(recorder);
        assertTrue(adapter.loading);
        // Another instance that loads while the SDK initializes is answered at once: not ready yet.
        UnityRewardVideoAdapter other = UnityRewardVideoAdapter.newInstance(activity);
        // A second placement, "video". Callback keys join network and placement with an
        // underscore: unity and video give unity_video, and unity and rewardedVideo give
        // unity_rewardedVideo.
        other.affInfo = new AffInfo("unity", "1234567", "video");
        other.load(recorder);
        // Idling the main looper lets initialisation finish, after which the first adapter is
        // ready and no longer loading.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.isReady());
        assertFalse(adapter.loading);

        // Already initialized: a second load reports the ready placement at once.
        adapter.load(recorder);
        adapter.show();
        VkRewardVideoAdapterTest.clickAndClose();
        // The error comes first because the other instance was answered during initialisation. The
        // two loaded events come from the first load and from the second load, which was answered
        // at once.
        assertEquals(List.of("error unity_video: UnityRewardVideoAdapter placement not ready",
                "loaded unity_rewardedVideo", "loaded unity_rewardedVideo",
                "opened", "clicked", "closed"), recorder.events);
    }
}
