/*
 * Registers a ConnectivityMonitor with the application and drives it with connectivity broadcasts
 * under Robolectric, switching the shadow's active network between connected Wi-Fi and none. Each
 * broadcast is followed by idling the main looper so the receiver runs before the next state
 * change. The listener is removed before the third broadcast, which must therefore add nothing.
 */
package com.melvonia.base.network.connectivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectivityMonitorTest {

    @Test
    public void listenersHearConnectivityChangesUntilRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        final List<String> heard = new ArrayList<>();
        // Records each callback as connected/wifi, so both the order and both flags are checked by
        // one string comparison.
        NetworkListener listener = (connected, wifi) -> heard.add(connected + "/" + wifi);
        ConnectivityMonitor monitor = new ConnectivityMonitor();
        monitor.register(app);
        monitor.addListener(listener);

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // A null active network must be reported as neither connected nor on Wi-Fi, which gives
        // false/false.
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        monitor.removeListener(listener);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly two entries are expected, because the broadcast sent after removeListener must
        // not reach the listener.
        assertEquals("[true/true, false/false]", heard.toString());
    }
}
