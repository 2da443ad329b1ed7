/*
 * Callback that receives a list of Play billing purchases.
 */
package com.tornelix.pigment.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseListener {
    void onPurchases(List<? extends Purchase> purchases);
}
