// Stand-in for the Play in-app billing helper's inventory (Inventory): the purchases owned, by sku.
// Part of the billing stand-in, which answers unpaid (see IabHelper).
package com.nortano.game.utils.paybilling;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases;

    Inventory(Map<String, Purchase> purchases) {
        this.purchases = new HashMap<>(purchases);
    }

    /** The purchase of the sku, or null when it is not owned. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
