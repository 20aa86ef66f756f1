/*
 * Relays Android connectivity broadcasts to registered listeners through one shared monitor.
 * register installs a receiver for CONNECTIVITY_ACTION once. On each broadcast the receiver reads
 * whether a network is connected and whether its type is Wi-Fi, then calls each listener with both
 * values. Listeners can be added before or after register, and the list is guarded by its own
 * lock.
 */
package com.melvonia.base.network.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.melvonia.base.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ConnectivityMonitor {

    private BroadcastReceiver receiver;
    private List<NetworkListener> listeners;
    private boolean registered;
    private static ConnectivityMonitor instance;

    public static ConnectivityMonitor getInstance() {
        if (instance == null) {
            synchronized (ConnectivityMonitor.class) {
                if (instance == null) {
                    instance = new ConnectivityMonitor();
                }
            }
        }
        return instance;
    }

    public void register(Context context) {
        if (!registered) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    try {
                        boolean connected = NetworkUtils.isNetworkConnected(c);
                        boolean wifi = NetworkUtils.getNetworkType(c) == ConnectivityManager.TYPE_WIFI;
                        if (listeners != null) {
                            // Copies the list under the lock and iterates the copy. A listener may
                            // then add or remove listeners during its callback without disturbing
                            // the loop, and the lock isn't held while callbacks run.
                            ArrayList<NetworkListener> tmpListeners = new ArrayList<>();
                            synchronized (listeners) {
                                tmpListeners.addAll(listeners);
                            }
                            for (NetworkListener listener : tmpListeners) {
                                // Each callback's exception is caught on its own, so one failing
                                // listener doesn't stop the rest.
                                try {
                                    listener.onNetworkChanged(connected, wifi);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            try {
                context.registerReceiver(receiver, filter);
                // Set only after registration succeeds, so a failed attempt can be retried by
                // calling register again.
                registered = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * A listener already in the list, compared by equals, is not added again.
     */
    public void addListener(NetworkListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(NetworkListener listener) {
        if (listeners == null) {
            return;
        }
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }
}
