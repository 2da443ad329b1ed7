// Stand-in for the reactivebilling library (com.github.syvemex.reactivebilling, an RxJava 1 wrapper of Play Billing),
// which no registry serves. A billing stand-in: it owns nothing, knows no products, and every purchase flow ends
// cancelled by the user; nothing is ever paid. Only the members the app calls.
package com.github.syvemex.reactivebilling;

import android.content.Context;
import android.os.Bundle;

import com.github.syvemex.reactivebilling.model.Purchase;
import com.github.syvemex.reactivebilling.model.PurchaseType;
import com.github.syvemex.reactivebilling.model.SkuDetails;
import com.github.syvemex.reactivebilling.response.GetPurchasesResponse;
import com.github.syvemex.reactivebilling.response.GetSkuDetailsResponse;
import com.github.syvemex.reactivebilling.response.PurchaseResponse;
import com.github.syvemex.reactivebilling.response.Response;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class ReactiveBilling {

  /** Play Billing's response codes that this stand-in answers with. */
  public static final int RESULT_OK = 0;
  public static final int RESULT_USER_CANCELED = 1;

  private static ReactiveBilling instance;

  private final PublishSubject<PurchaseResponse> purchaseFlow = PublishSubject.create();
  private Logger logger = Logger.DEFAULT;

  private ReactiveBilling() {
  }

  public static synchronized ReactiveBilling getInstance(Context context) {
    if (instance == null) {
      instance = new ReactiveBilling();
    }
    return instance;
  }

  public ReactiveBilling logger(Logger logger) {
    this.logger = logger == null ? Logger.DEFAULT : logger;
    return this;
  }

  /** Subscriptions and products owned: none. */
  public Observable<GetPurchasesResponse> getPurchases(PurchaseType purchaseType) {
    logger.log("getPurchases " + purchaseType);
    return Observable.just(new GetPurchasesResponse(RESULT_OK, new ArrayList<Purchase>()));
  }

  /** Details of the given products: the store lists none. */
  public Observable<GetSkuDetailsResponse> getSkuDetails(PurchaseType purchaseType, List<String> productIds) {
    logger.log("getSkuDetails " + purchaseType + " " + productIds);
    return Observable.just(new GetSkuDetailsResponse(RESULT_OK, new ArrayList<SkuDetails>()));
  }

  /**
   * Opens the purchase flow; the user backs out of it. The result reaches {@link #purchaseFlow()} subscribers with
   * the extras the caller passed, and nothing is bought.
   */
  public Observable<Response> startPurchase(String productId, PurchaseType purchaseType, String developerPayload,
      Bundle extras) {
    logger.log("startPurchase " + productId + " " + purchaseType);
    return Observable.defer(() -> {
      purchaseFlow.onNext(new PurchaseResponse(RESULT_USER_CANCELED, null, extras == null ? new Bundle() : extras));
      return Observable.just(new Response(RESULT_OK));
    });
  }

  /** Results of the purchase flows started with {@link #startPurchase}. */
  public Observable<PurchaseResponse> purchaseFlow() {
    return purchaseFlow.asObservable();
  }
}
