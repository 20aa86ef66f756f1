/*
 * Drives the no-internet overlay. bind attaches the retry delegate to the overlay's data binding
 * and returns the activity-scoped view model, storing the view and the delegate on it.
 * startListening registers with ConnectivityMonitor, adds a listener and shows the overlay; when
 * the monitor reports online, connectedLive receives true. stopListening removes the listener and
 * lets a later start add it again.
 */
package com.nortano.game.data.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.nortano.game.databinding.LayoutNointernetViewBinding;
import com.melvonia.base.network.connectivity.ConnectivityMonitor;
import com.melvonia.base.network.connectivity.NetworkListener;

public class NoInternetViewModel extends AndroidViewModel {

    public interface RetryDelegate {
        void onRetry();
    }

    public MutableLiveData<Boolean> connectedLive = new MutableLiveData<>();
    private RetryDelegate delegate;
    private View contentView;
    /**
     * Guards startListening so repeated calls do not register or add the listener twice.
     */
    private boolean listening;

    private NetworkListener networkListener = new NetworkListener() {
        @Override
        public void onNetworkChanged(boolean isOnline, boolean isWiFi) {
            // Offline reports are ignored, so connectedLive is only ever set to true here and
            // never back to false.
            if (isOnline) {
                connectedLive.postValue(true);
            }
        }
    };

    public static NoInternetViewModel bind(FragmentActivity activity, View contentView, RetryDelegate delegate) {
        LayoutNointernetViewBinding binding = DataBindingUtil.bind(contentView);
        binding.setDelegate(delegate);

        // ViewModelProviders returns the same instance for the same activity, so binding again
        // overwrites the stored view and delegate.
        NoInternetViewModel model = ViewModelProviders.of(activity).get(NoInternetViewModel.class);
        model.contentView = contentView;
        model.delegate = delegate;
        return model;
    }

    public NoInternetViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Log.i("xxxx","onCleared() " + getClass().getSimpleName());
    }

    public void startListening(Context context) {
        if (!listening) {
            ConnectivityMonitor.getInstance().register(context);
            ConnectivityMonitor.getInstance().addListener(networkListener);
            listening = true;
            // The overlay is only shown when bind supplied a view.
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void stopListening(Context context) {
        // Only the listener is removed; the earlier register call is not undone here.
        listening = false;
        ConnectivityMonitor.getInstance().removeListener(networkListener);
    }
}
