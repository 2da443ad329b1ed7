package com.tornelix.pigment.billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Builds the Play billing client; the client won't build without pending purchases enabled.
 */
public final class DefaultBillingClientFactory {

  public BillingClient createBillingClient(Context context, PurchasesUpdatedListener listener) {
    return BillingClient.newBuilder(context)
        .enablePendingPurchases()
        .setListener(listener)
        .build();
  }
}
