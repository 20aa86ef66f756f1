/*
 * Checks that DeeplinkStore.storeDeeplink writes a deeplink's fields into the named preferences
 * file, by reading the file back directly.
 */
package com.evnoria.sdk.deeplink;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeeplinkStoreTest {

    /** E2: the deeplink's url, args and launched status land in the deeplink preferences file. */
    @Test
    public void storeDeeplinkLeavesUrlArgsAndStatus() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // org.json accepts single-quoted strings, so the literal parses as a normal object.
        DeeplinkStore.getInstance().storeDeeplink(context,
                new JSONObject("{'dlink_url':'friv://game/7','dlink_args':'id=7&src=push'}"));

        SharedPreferences prefs = context.getSharedPreferences("evnoria_deeplink_file", Context.MODE_PRIVATE);
        assertEquals("friv://game/7", prefs.getString("deeplink_uri", null));
        assertEquals("id=7&src=push", prefs.getString("deeplink_params", null));
        // The default of 0 means a 1 can only come from the store writing it.
        assertEquals(1, prefs.getInt("deeplink_status", 0));
    }
}
