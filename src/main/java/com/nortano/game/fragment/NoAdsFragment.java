/*
 * Sells an ad-free subscription through IabHelper and writes the result into the GameViewModel
 * shared with the parent fragment. onCreate starts billing setup asynchronously; on success it
 * registers a purchases-updated receiver and queries the inventory. The inventory result sets
 * noAds, refreshFlag and AppPrefs, which the parent GameFragment reacts to. The subscribe button
 * launches the purchase flow, whose result returns through the parent's onActivityResult, then
 * this fragment's onActivityResult, into purchaseListener. onDestroy disposes the helper and nulls
 * it; every asynchronous callback checks for null so late results are dropped.
 */
package com.nortano.game.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortano.game.R;
import com.nortano.game.data.bean.NoAdsBean;
import com.nortano.game.data.viewmodel.GameViewModel;
import com.nortano.game.databinding.FragmentNoAdsBinding;
import com.nortano.game.net.request.ResponseObserver;
import com.nortano.game.prefs.AppPrefs;
import com.nortano.game.utils.paybilling.IabBroadcastReceiver;
import com.nortano.game.utils.paybilling.IabHelper;
import com.nortano.game.utils.paybilling.IabResult;
import com.nortano.game.utils.paybilling.Inventory;
import com.nortano.game.utils.paybilling.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoAdsFragment extends Fragment implements IabBroadcastReceiver.BroadcastListener {

    /**
     * Set to null in onDestroy. The setup, inventory, purchase and activity-result paths all test
     * for null before using it.
     */
    IabHelper iabHelper;
    IabBroadcastReceiver broadcastReceiver;

    GameViewModel viewModel;
    FragmentNoAdsBinding binding;

    String subscriptionSku = "";
    String lastSku = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // the app's base64 encoded public license key
        String base64Key = "YOUR_BASE64_PUBLIC_KEY";
        // Created in onCreate rather than with the view, so billing setup starts before the layout
        // exists.
        iabHelper = new IabHelper(getContext(), base64Key.trim());

        Log.d("NoAdsFragment", "Starting setup.");
        iabHelper.startSetup(new IabHelper.OnSetupFinishedListener() {
            @Override
            public void onSetupFinished(IabResult result) {
                Log.d("NoAdsFragment", "Setup finished.");

                // On a setup failure the error is only logged. No receiver is registered and no
                // inventory is queried, so the ad state stays as AppPrefs last stored it.
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    showError("Problem setting up in-app billing: " + result);
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (iabHelper == null) return;

                // IabBroadcastReceiver 将接收到 com.android.vending.billing.PURCHASES_UPDATED 通知
                broadcastReceiver = new IabBroadcastReceiver(NoAdsFragment.this);
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // Registered on LocalBroadcastManager, so it must be unregistered there too, which
                // onDestroy does.
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, broadcastFilter);

                // IAB is fully set up. Now, let's get an inventory of stuff we owe.
                try {
                    iabHelper.queryInventory(inventoryListener);
                } catch (Exception e) {
                    // ignored: the ad state stays as it is
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_no_ads, container, false);

        // Taken from the parent fragment so this is the same GameViewModel instance GameFragment
        // observes. This fragment must therefore be attached as a child fragment.
        viewModel = ViewModelProviders.of(getParentFragment()).get(GameViewModel.class);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SpannableStringBuilder sb = new SpannableStringBuilder(getResources().getString(R.string.subscribe_tip));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorMessage));
        // Colors and bolds characters 28 through 34 of subscribe_tip (the end index is exclusive).
        // The string must be at least 35 characters long, or setSpan throws.
        sb.setSpan(colorSpan, 28, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        sb.setSpan(styleSpan, 28, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView titleView = view.findViewById(R.id.tv_no_ads_title);
        titleView.setText(sb);

        view.findViewById(R.id.iv_no_ads_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Found through the activity because the panel container belongs to the parent's
                // layout, not to this fragment's view.
                getActivity().findViewById(R.id.no_ads_fragment_layout).setVisibility(View.GONE);
            }
        });

        view.findViewById(R.id.tv_no_ads_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> oldSkus = null;
                if (!TextUtils.isEmpty(subscriptionSku) && !subscriptionSku.equals(lastSku)) {
                    // The user is subscribed to another different one,
                    // and we have a subscriptionSku to replace.
                    oldSkus = new ArrayList<>();
                    oldSkus.add(subscriptionSku);
                }

                Log.d("NoAdsFragment", "Launching purchase flow for gas subscription.");
                try {
                    // Buys the "remove_ad" product with an empty developer payload. The request
                    // code is the one GameFragment matches when it forwards the activity result.
                    iabHelper.launchPurchaseFlow(getActivity(), "remove_ad", NoAdsFragment.IAB_RC_REQUEST, purchaseListener, "");
                } catch (IabHelper.IabAsyncInProgressException e) {
                    showError("Error launching purchase flow. Another async operation in progress.");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                lastSku = "";
            }
        });
    }

    // (arbitrary) request code for the purchase flow
    static final int IAB_RC_REQUEST = 10001;

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.OnInventoryListener inventoryListener = new IabHelper.OnInventoryListener() {
        @Override
        public void onInventoryReceived(IabResult result, Inventory inventory) {
            // Have we been disposed of in the meantime? If so, quit.
            if (iabHelper == null) return;
            // On a failed query nothing is posted, so the ad state stays as it was.
            if (result.isFailure()) {
                return;
            }
            try {
                // Do we have the premium upgrade?
                Purchase premiumPurchase = inventory.getPurchase("remove_ad");
                // Only an auto-renewing "remove_ad" purchase counts. For example, a purchase that
                // is present but whose isAutoRenewing() is false takes the else branch and turns
                // ads back on.
                if (premiumPurchase != null && premiumPurchase.isAutoRenewing()) {
                    // The user has removed ads
                    viewModel.refreshFlag.postValue(true);

                    // A new bean with show 0 is posted; through GameFragment's noAds observer this
                    // hides the no-ads entry.
                    NoAdsBean bean = new NoAdsBean();
                    bean.setShow(0);
                    viewModel.noAds.postValue(bean);

                    AppPrefs.setAdDisabled(true);
                    Log.e("NoAdsFragment", premiumPurchase.toString());
                } else {
                    // The user has not removed ads
                    if (viewModel.noAds.getValue() != null) {
                        NoAdsBean bean = viewModel.noAds.getValue();
                        bean.setShow(1);
                        viewModel.noAds.postValue(bean);
                    }

                    AppPrefs.setAdDisabled(false);

                    viewModel.refreshFlag.postValue(false);

                }
            } catch (Exception e) {
                // Any exception while reading the inventory is treated like "ads not removed".
                if (viewModel.noAds.getValue() != null) {
                    NoAdsBean bean = viewModel.noAds.getValue();
                    bean.setShow(1);
                    viewModel.noAds.postValue(bean);
                }

                AppPrefs.setAdDisabled(false);

                viewModel.refreshFlag.postValue(false);
            }
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnPurchaseFinishedListener purchaseListener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d("NoAdsFragment", "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (iabHelper == null) {
                return;
            }

            if (result.isFailure()) {
                showError("Error purchasing: " + result);
                return;
            }

            Log.d("NoAdsFragment", "Purchase successful.");

            // 验证订单
            HashMap<String, String> postParautils = new HashMap<>();
            // Every purchase field is sent as a string so the order can be checked by the server
            // through requestData.
            postParautils.put("packageName", purchase.getPackageName());
            postParautils.put("productId", purchase.getProductId());
            postParautils.put("orderId", purchase.getOrderId());
            postParautils.put("purchaseTime", String.valueOf(purchase.getPurchaseTime()));
            postParautils.put("purchaseState", String.valueOf(purchase.getPurchaseState()));
            postParautils.put("developerPayload", purchase.getDeveloperPayload());
            postParautils.put("purchaseToken", purchase.getPurchaseToken());
            postParautils.put("autoRenewing", String.valueOf(purchase.isAutoRenewing()));

            viewModel.requestData(postParautils, new ResponseObserver());
            // Ads are removed at once; the refresh does not wait for the verification request sent
            // above.
            viewModel.refreshFlag.postValue(true);

            // Show 0 makes GameFragment's noAds observer hide the no-ads title entry.
            NoAdsBean bean = viewModel.noAds.getValue();
            bean.setShow(0);
            viewModel.noAds.postValue(bean);

            getActivity().findViewById(R.id.no_ads_fragment_layout).setVisibility(View.GONE);
        }
    };

    @Override
    public void onReceivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        Log.d("NoAdsFragment", "Received broadcast notification. Querying inventory.");
    }

    /**
     * Errors are only logged; nothing is shown to the user.
     */
    void showError(String error) {
        Log.e("NoAdsFragment", "**** TrivialDrive Error: " + error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver exists only if billing setup succeeded and reached registration.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        }

        Log.d("NoAdsFragment", "Destroying helper.");
        if (iabHelper != null) {
            try {
                iabHelper.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nulling the helper is what makes pending setup, inventory and purchase callbacks
            // return early.
            iabHelper = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("NoAdsFragment", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Once the helper is disposed, results are neither handled nor passed on to super.
        if (iabHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the helper, so pass it on
            Log.d("NoAdsFragment", "onActivityResult handled by iabHelper.");
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d("NoAdsFragment", "onActivityResult handled by IABUtil.");
        }
    }

}
