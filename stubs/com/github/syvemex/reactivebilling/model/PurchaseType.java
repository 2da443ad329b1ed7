// Stand-in for the reactivebilling library (com.github.syvemex.reactivebilling, an RxJava 1 wrapper of Play Billing),
// which no registry serves. A billing stand-in: it owns nothing, knows no products, and every purchase flow ends
// cancelled by the user; nothing is ever paid. Only the members the app calls.
package com.github.syvemex.reactivebilling.model;

public enum PurchaseType {
  PRODUCT("inapp"), SUBSCRIPTION("subs");

  private final String identifier;

  PurchaseType(String identifier) {
    this.identifier = identifier;
  }

  public String getIdentifier() {
    return identifier;
  }
}
