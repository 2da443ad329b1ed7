// Stand-in for the reactivebilling library (com.github.syvemex.reactivebilling, an RxJava 1 wrapper of Play Billing),
// which no registry serves. A billing stand-in: it owns nothing, knows no products, and every purchase flow ends
// cancelled by the user; nothing is ever paid. Only the members the app calls.
package com.github.syvemex.reactivebilling.model;

/** A product the store lists. */
public final class SkuDetails {
  private final String productId;
  private final String title;
  private final String description;
  private final String price;
  private final long priceAmountMicros;
  private final String priceCurrencyCode;

  public SkuDetails(String productId, String title, String description, String price, long priceAmountMicros,
      String priceCurrencyCode) {
    this.productId = productId;
    this.title = title;
    this.description = description;
    this.price = price;
    this.priceAmountMicros = priceAmountMicros;
    this.priceCurrencyCode = priceCurrencyCode;
  }

  public String getProductId() {
    return productId;
  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public String getPrice() {
    return price;
  }

  public long getPriceAmountMicros() {
    return priceAmountMicros;
  }

  public String getPriceCurrencyCode() {
    return priceCurrencyCode;
  }
}
