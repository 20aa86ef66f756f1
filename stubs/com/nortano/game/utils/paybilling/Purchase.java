// Stand-in for the Play in-app billing helper's purchase (Purchase): what a paid purchase flow
// reports. Part of the billing stand-in, which answers unpaid (see IabHelper).
package com.nortano.game.utils.paybilling;

public class Purchase {
    private final String packageName;
    private final String productId;
    private final String orderId;
    private final long purchaseTime;
    private final String developerPayload;
    private final String purchaseToken;

    Purchase(String packageName, String productId, String orderId, long purchaseTime,
             String developerPayload, String purchaseToken) {
        this.packageName = packageName;
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
        this.developerPayload = developerPayload;
        this.purchaseToken = purchaseToken;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /** 0: purchased. The stand-in makes no other purchases. */
    public int getPurchaseState() {
        // The sample helper's Purchase reads the state from the purchase's JSON; here it is fixed.
        return 0;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** The no-ads item is a subscription, which renews until cancelled. */
    public boolean isAutoRenewing() {
        // Fixed here; the sample helper's Purchase reads this from the purchase's JSON.
        return true;
    }

    @Override
    public String toString() {
        return "Purchase(" + productId + ", order " + orderId + ", package " + packageName
                + ", time " + purchaseTime + ", token " + purchaseToken + ")";
    }
}
