// Stand-in for the reactivebilling library (com.github.syvemex.reactivebilling, an RxJava 1 wrapper of Play Billing),
// which no registry serves. A billing stand-in: it owns nothing, knows no products, and every purchase flow ends
// cancelled by the user; nothing is ever paid. Only the members the app calls.
package com.github.syvemex.reactivebilling.response;

import android.os.Bundle;

import com.github.syvemex.reactivebilling.model.Purchase;

/** The end of a purchase flow: the purchase (null unless bought) and the extras its caller passed. */
public class PurchaseResponse extends Response {
  private final Purchase purchase;
  private final Bundle extras;

  public PurchaseResponse(int responseCode, Purchase purchase, Bundle extras) {
    super(responseCode);
    this.purchase = purchase;
    this.extras = extras;
  }

  public Purchase getPurchase() {
    return purchase;
  }

  public Bundle getExtras() {
    return extras;
  }
}
