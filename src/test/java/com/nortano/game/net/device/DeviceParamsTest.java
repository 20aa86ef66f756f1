/*
 * Robolectric tests of DeviceParams: buildParams returns the device parameter map, and fetchGaid
 * looks up the advertising id through a bound service and stores it in AppPrefs. The lookup is
 * answered by a Binder registered on the shadow application, or made to fail by declaring the
 * action unbindable. fetchGaid works in the background, so each test calls finishBackgroundWork
 * before reading AppPrefs.
 */
package com.nortano.game.net.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;

import com.nortano.game.AppTestSupport;
import com.nortano.game.prefs.AppPrefs;
import com.nortano.game.service.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.SortedMap;

@RunWith(RobolectricTestRunner.class)
public class DeviceParamsTest {

    /**
     * The intent action that fetchGaid binds to for the advertising id lookup.
     */
    private static final String AD_ID_ACTION = "com.google.android.gms.ads.identifier.service.START";

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetApp();
    }

    @Test
    public void buildParamsGivesTheDeviceParameters() {
        AppPrefs.setGaid("gaid-1");
        // The FCM token reaches the app through the service callback, and buildParams later reads
        // it back as _fcmid.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("fcm-1");

        SortedMap<String, String> params = DeviceParams.getInstance().buildParams(app);

        assertEquals("a", params.get("_pf"));
        assertEquals("gaid-1", params.get("_gaid"));
        assertEquals("fcm-1", params.get("_fcmid"));
        assertEquals("com.nortano.game", params.get("_pkg"));
        assertEquals("32400", params.get("_cid"));
        assertEquals("35", params.get("_aos"));
        assertEquals("NoCarrier", params.get("_cari"));
        assertEquals("1", params.get("_pvc"));
        assertEquals("1.0.0", params.get("_pvn"));
        // _oid must be the same on a second call, so it is not regenerated per call.
        assertEquals(params.get("_oid"), DeviceParams.getInstance().buildParams(app).get("_oid"));
        // The map holds 25 entries in all; adding or dropping a parameter changes this count.
        assertEquals(25, params.size());
    }

    @Test
    public void fetchGaidStoresTheIdThatTheLookupGives() throws Exception {
        answerAdIdLookup("38400000-8cf0-11bd-b23e-10b96e40000d");

        DeviceParams.getInstance().fetchGaid(app);
        AppTestSupport.finishBackgroundWork();

        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", AppPrefs.getGaid());
    }

    @Test
    public void fetchGaidStoresNothingWithoutAnId() throws Exception {
        // With the bind refused, no id arrives and the stored GAID stays empty.
        shadowOf(app).declareActionUnbindable(AD_ID_ACTION);

        DeviceParams.getInstance().fetchGaid(app);
        AppTestSupport.finishBackgroundWork();

        assertEquals("", AppPrefs.getGaid());
    }

    @Test
    public void fetchGaidKeepsAStoredId() throws Exception {
        answerAdIdLookup("another-id");
        // A GAID stored before the fetch must survive, even though the lookup answers with a
        // different id.
        AppPrefs.setGaid("stored-id");

        DeviceParams.getInstance().fetchGaid(app);
        AppTestSupport.finishBackgroundWork();

        assertEquals("stored-id", AppPrefs.getGaid());
    }

    /** Play services' advertising id service, answering id. */
    private void answerAdIdLookup(final String id) {
        // The shadow application returns the Binder below for any bind with this action and
        // package.
        Intent intent = new Intent(AD_ID_ACTION).setPackage("com.google.android.gms");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                        // The reply holds a no-exception marker and then the id string, in that
                        // order, since the reading side unpacks it in that order.
                        reply.writeNoException();
                        reply.writeString(id);
                        return true;
                    }
                });
    }
}
