// Stand-in for Play Billing's BillingClient (com.android.billingclient, 2.x-3.0 API), which no
// reachable registry serves. A store that connects, owns nothing, lists the products of a small
// table below, and whose purchase flow always ends with the user cancelling: nothing is ever paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public final class BillingClient {

  /**
   * Purchases the store reports as owned, by SkuType. Empty here: only tests add to it, to act as a
   * store that already sold something.
   */
  public static final Map<String, List<Purchase>> testPurchases = new HashMap<>();

  /**
   * The products the store lists, first match wins: part of the sku, type, price in micros (USD),
   * subscription period.
   */
  private static final String[][] PRODUCTS = {
      {"week", SkuType.SUBS, "1990000", "P1W"},
      {"month", SkuType.SUBS, "4990000", "P1M"},
      {"year", SkuType.SUBS, "29990000", "P1Y"},
      {"subscription", SkuType.SUBS, "4990000", "P1M"},
      {"", SkuType.INAPP, "990000", ""},
  };

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final PurchasesUpdatedListener purchasesUpdatedListener;
  private boolean ready;

  private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
    this.purchasesUpdatedListener = purchasesUpdatedListener;
  }

  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  public boolean isReady() {
    return ready;
  }

  /**
   * The stub is ready at once and reports OK on the next main-looper turn. The real client first
   * binds to the Play Store's service, may fail to connect and can later call
   * onBillingServiceDisconnected, which this stub never does.
   */
  public void startConnection(BillingClientStateListener listener) {
    ready = true;
    mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
  }

  public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
    List<SkuDetails> details = new ArrayList<>();
    for (String sku : params.getSkusList()) {
      SkuDetails found = productFor(sku, params.getSkuType());
      if (found != null) {
        details.add(found);
      }
    }
    mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
  }

  /** The flow opens and the user backs out of it. */
  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
        result(BillingResponseCode.USER_CANCELED), null));
    return result(BillingResponseCode.OK);
  }

  public void acknowledgePurchase(AcknowledgePurchaseParams params,
      AcknowledgePurchaseResponseListener listener) {
    mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
  }

  public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
    String token = params.getPurchaseToken();
    boolean owned = false;
    for (Map.Entry<String, List<Purchase>> entry : testPurchases.entrySet()) {
      List<Purchase> left = new ArrayList<>(entry.getValue());
      owned |= left.removeIf(purchase -> purchase.getPurchaseToken().equals(token));
      entry.setValue(left);
    }
    int code = owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
    mainHandler.post(() -> listener.onConsumeResponse(result(code), token));
  }

  public Purchase.PurchasesResult queryPurchases(String skuType) {
    List<Purchase> owned = testPurchases.get(skuType);
    return new Purchase.PurchasesResult(result(BillingResponseCode.OK),
        owned == null ? new ArrayList<>() : new ArrayList<>(owned));
  }

  private static BillingResult result(int responseCode) {
    return BillingResult.newBuilder().setResponseCode(responseCode).build();
  }

  /**
   * The empty last key matches every sku, so a sku that matches no other row is listed as a $0.99
   * in-app product, whereas the real store leaves out skus it does not offer. For example,
   * "premium_monthly" queried as SUBS matches "month" ($4.99, P1M), and queried as INAPP it gives
   * null.
   */
  private static SkuDetails productFor(String sku, String skuType) {
    for (String[] product : PRODUCTS) {
      if (sku.toLowerCase(Locale.US).contains(product[0])) {
        if (!product[1].equals(skuType)) {
          return null;
        }
        long micros = Long.parseLong(product[2]);
        try {
          return new SkuDetails(new JSONObject()
              .put("productId", sku)
              .put("type", product[1])
              .put("title", sku)
              .put("description", "")
              .put("price", String.format(Locale.US, "$%.2f", micros / 1_000_000.0))
              .put("price_amount_micros", micros)
              .put("price_currency_code", "USD")
              .put("subscriptionPeriod", product[3])
              .put("freeTrialPeriod", "")
              .toString());
        } catch (JSONException e) {
          throw new IllegalStateException(e);
        }
      }
    }
    return null;
  }

  public static final class Builder {
    private PurchasesUpdatedListener listener;

    private Builder() {
    }

    public Builder enablePendingPurchases() {
      return this;
    }

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    /**
     * This builder builds with no checks, unlike the real one, which throws when
     * enablePendingPurchases was not called or no listener was set.
     */
    public BillingClient build() {
      return new BillingClient(listener);
    }
  }

  public @interface SkuType {
    String INAPP = "inapp";
    String SUBS = "subs";
  }

  public @interface BillingResponseCode {
    int SERVICE_DISCONNECTED = -1;
    int OK = 0;
    int USER_CANCELED = 1;
    int BILLING_UNAVAILABLE = 3;
    int ITEM_ALREADY_OWNED = 7;
    int ITEM_NOT_OWNED = 8;
  }
}
