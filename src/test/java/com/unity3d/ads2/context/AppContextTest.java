/*
 * Checks that AppContext's static setters and getters hand back what was set: the same
 * Application, context and AdsSession objects and the same game id string. It runs with
 * Robolectric's plain Application in place of the manifest's.
 */
package com.unity3d.ads2.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.unity3d.ads2.AdsSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppContextTest {

    @Test
    public void holdsWhatIsSet() {
        Application application = RuntimeEnvironment.getApplication();
        AdsSession session = new AdsSession();
        AppContext.setApplication(application);
        AppContext.setContext(application);
        AppContext.setAdsSession(session);
        AppContext.setGameId("1234567");

        // assertSame, not assertEquals: each getter must return the very object that was passed
        // in.
        assertSame(application, AppContext.getApplication());
        assertSame(application, AppContext.getContext());
        assertSame(session, AppContext.getAdsSession());
        assertEquals("1234567", AppContext.getGameId());
    }
}
