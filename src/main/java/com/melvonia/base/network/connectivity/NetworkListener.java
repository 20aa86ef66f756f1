/*
 * Receives ConnectivityMonitor updates: whether a network is connected, and whether its type is
 * Wi-Fi.
 */
package com.melvonia.base.network.connectivity;

public interface NetworkListener {
    void onNetworkChanged(boolean connected, boolean wifi);
}
