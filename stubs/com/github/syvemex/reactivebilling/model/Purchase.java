// Stand-in for the reactivebilling library (com.github.syvemex.reactivebilling, an RxJava 1 wrapper of Play Billing),
// which no registry serves. A billing stand-in: it owns nothing, knows no products, and every purchase flow ends
// cancelled by the user; nothing is ever paid. Only the members the app calls.
package com.github.syvemex.reactivebilling.model;

/** A purchase the store reports. */
public final class Purchase {
  private final String orderId;
  private final String productId;

  public Purchase(String orderId, String productId) {
    this.orderId = orderId;
    this.productId = productId;
  }

  public String getOrderId() {
    return orderId;
  }

  public String getProductId() {
    return productId;
  }
}
