// Stand-in for the Play in-app billing helper (IabHelper). There is no billing service behind it and it
// answers unpaid: setup succeeds, the inventory holds only the purchases made here, and a purchase
// flow ends in a failure. Only a test's own call to setPaidSkuForTest makes a purchase flow end paid.
// Answers come on the main thread, after the call, as the service's would.
package com.nortano.game.utils.paybilling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class IabHelper {
    static final int RESULT_OK = 0;
    static final int RESULT_NOT_PAID = 1;

    public interface OnSetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    public interface OnInventoryListener {
        void onInventoryReceived(IabResult result, Inventory inventory);
    }

    public interface OnPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public static class IabAsyncInProgressException extends Exception {
        IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    private static String paidSku;
    private static final Map<String, Purchase> purchases = new HashMap<>();

    /**
     * Only for tests: purchase flows for this sku end paid, and what they buy stays in the inventory.
     * Null goes back to unpaid and forgets those purchases.
     */
    public static void setPaidSkuForTest(String sku) {
        paidSku = sku;
        if (sku == null) {
            purchases.clear();
        }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean setupDone;
    private boolean disposed;
    private String asyncOperation;

    /** The key verifies the service's signatures; the stand-in's purchases carry none. */
    public IabHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
    }

    /**
     * A second call simply runs setup again, whereas the sample IabHelper throws
     * IllegalStateException when it is already set up.
     */
    public void startSetup(final OnSetupFinishedListener listener) {
        checkNotDisposed();
        handler.post(new Runnable() {
            @Override
            public void run() {
                setupDone = true;
                listener.onSetupFinished(new IabResult(RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventory(final OnInventoryListener listener) throws IabAsyncInProgressException {
        startAsync("queryInventory");
        handler.post(new Runnable() {
            @Override
            public void run() {
                asyncOperation = null;
                listener.onInventoryReceived(new IabResult(RESULT_OK, "Inventory refresh successful."),
                        new Inventory(purchases));
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
                                   final OnPurchaseFinishedListener listener, final String payload)
            throws IabAsyncInProgressException {
        startAsync("launchPurchaseFlow");
        handler.post(new Runnable() {
            @Override
            public void run() {
                asyncOperation = null;
                if (!sku.equals(paidSku)) {
                    listener.onIabPurchaseFinished(
                            new IabResult(RESULT_NOT_PAID, "Purchase of " + sku + " not paid."), null);
                    return;
                }
                Purchase purchase = new Purchase(context.getPackageName(), sku,
                        "stand-in." + UUID.randomUUID(), System.currentTimeMillis(), payload,
                        UUID.randomUUID().toString());
                purchases.put(sku, purchase);
                listener.onIabPurchaseFinished(new IabResult(RESULT_OK, "Success"), purchase);
            }
        });
    }

    /** The stand-in starts no billing activity, so no activity result is its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Drops the answers not yet given; the helper can't be used afterwards. */
    public void dispose() {
        disposed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void startAsync(String operation) throws IabAsyncInProgressException {
        checkNotDisposed();
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform " + operation);
        }
        if (asyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of.");
        }
    }
}
