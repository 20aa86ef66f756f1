// Stand-in for the Play in-app billing helper's broadcast receiver (IabBroadcastReceiver): tells its
// listener that the purchases changed. Part of the billing stand-in (see IabHelper).
package com.nortano.game.utils.paybilling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {
    public interface BroadcastListener {
        void onReceivedBroadcast();
    }

    private final BroadcastListener listener;

    public IabBroadcastReceiver(BroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onReceivedBroadcast();
        }
    }
}
