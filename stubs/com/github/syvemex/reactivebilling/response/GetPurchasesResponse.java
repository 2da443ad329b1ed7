// Stand-in for the reactivebilling library (com.github.syvemex.reactivebilling, an RxJava 1 wrapper of Play Billing),
// which no registry serves. A billing stand-in: it owns nothing, knows no products, and every purchase flow ends
// cancelled by the user; nothing is ever paid. Only the members the app calls.
package com.github.syvemex.reactivebilling.response;

import com.github.syvemex.reactivebilling.model.Purchase;

import java.util.List;

public class GetPurchasesResponse extends Response {
  private final List<Purchase> list;

  public GetPurchasesResponse(int responseCode, List<Purchase> list) {
    super(responseCode);
    this.list = list;
  }

  public List<Purchase> getList() {
    return list;
  }
}
