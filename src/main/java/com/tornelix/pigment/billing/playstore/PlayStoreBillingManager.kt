/*
 * Wraps the Play Billing client behind the app's BillingManager, using one BillingClient that
 * reports connection changes and purchase results back to this same object. Connection setup
 * starts during construction; a successful setup resets the reconnect backoff and restores owned
 * purchases, while a disconnect schedules a delayed reconnect. Store purchase results and
 * restorePurchases both pass through onPurchasesUpdated, which acknowledges, tracks analytics and
 * publishes to three LiveData outputs. SKU lookups run as coroutines on the network scope, with
 * billing callbacks turned into suspend functions and results handed back on the main dispatcher.
 */
package com.tornelix.pigment.billing.playstore

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
import com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails
import com.tornelix.pigment.analytics.AppBillingAnalytics
import com.tornelix.pigment.analytics.events.CheckoutInitiatedEvent
import com.tornelix.pigment.analytics.events.ItemPurchasedEvent
import com.tornelix.pigment.analytics.events.SubscriptionStartedEvent
import com.tornelix.pigment.billing.BillingManager
import com.tornelix.pigment.billing.DefaultBillingClientFactory
import com.tornelix.pigment.billing.ProductDetails
import com.tornelix.pigment.billing.ProductType
import com.tornelix.pigment.billing.PurchaseListener
import com.tornelix.pigment.billing.SkuProvider
import com.tornelix.pigment.billing.SubscriptionResponse
import com.tornelix.pigment.core.AppDispatchers
import com.tornelix.pigment.livedata.LiveEvent
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

class PlayStoreBillingManager(
    val application: Application,
    billingClientFactory: DefaultBillingClientFactory,
    val analytics: AppBillingAnalytics,
    val purchaseListeners: Set<PurchaseListener>,
    val skuProvider: SkuProvider,
    val appDispatchers: AppDispatchers
) : BillingManager, BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * Parent job of every coroutine launched through scope, so cancelling it stops all pending
     * queries, retries and restores at once.
     */
    val job = Job()

    /**
     * Coroutines launched here run on the network dispatcher unless a launch names another one, as
     * the hops to appDispatchers.main below do.
     */
    val scope = CoroutineScope(appDispatchers.network + job)

    /** Subscribe to purchase events with this. */
    val purchaseUpdateEvent = LiveEvent<List<Purchase>>()

    /** Latest list of purchases */
    override val purchases = MutableLiveData<List<Purchase>>()

    /**
     * Status of the current subscription.
     *
     * [SubscriptionResponse.Loading] will be posted while purchases are being restored.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val subscriptionLoadingStatus = MutableLiveData<SubscriptionResponse>().apply {
        // Assigned directly rather than posted, so observers see Loading as soon as the property
        // exists, before any restore has run.
        value = SubscriptionResponse.Loading(null)
    }

    /**
     * Property initializers run in declaration order, so this must stay above the init block that
     * calls startConnection on it.
     */
    private val billingClient = with(BillingClient.newBuilder(application)) {
        // Without this, the builder would not allow the PENDING purchase states that
        // onPurchasesUpdated handles.
        enablePendingPurchases()
        // Routes every store purchase result into onPurchasesUpdated on this manager.
        setListener(this@PlayStoreBillingManager)
        build()
    }

    /**
     * Delegates entirely to the SKU provider; nothing here checks that the SKU exists in the
     * store.
     */
    override fun getWeeklySku(): String {
        return skuProvider.weeklySku()
    }

    override fun getPrices(vararg skus: String): LiveData<List<ProductDetails>> {
        // The query runs in onActive, so it starts again each time the LiveData gains an active
        // observer, and each run posts a fresh list.
        return object : LiveData<List<ProductDetails>>() {
            override fun onActive() {
                querySkuDetails(skus.toList()) {
                    postValue(it)
                }
            }
        }
    }

    /**
     * On success the billing client calls onBillingSetupFinished, which triggers the first
     * restorePurchases.
     */
    init {
        // Attempt to start connection
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }
    }

    override fun initiatePurchase(activity: Activity, sku: String) {
        Timber.d("Initiating purchase for item $sku")
        // With a known subscription purchase and a subscription SKU, no billing flow starts; the
        // current status is reposted and a restore refreshes the owned state instead.
        @Suppress("SENSELESS_COMPARISON")
        if (subscriptionLoadingStatus.value?.purchase != null && sku
                .contains("subscription") == true) {
            Timber.e("Attempting to initiate purchase with existing valid subscription")
            subscriptionLoadingStatus.postValue(subscriptionLoadingStatus.value)
            restorePurchases()
            return
        }
        // Subscription skus contain "subscription"; any other sku (a coin pack) is an in-app
        // product, whose details only an INAPP query finds.
        scope.launch(appDispatchers.network) {
            val billingClient = billingClient
            // Each takeIf lambda either returns from the whole launch block or yields true, so the
            // chain ends with a non-null SkuDetails and the trailing !! cannot fail.
            val skuDetails =
                SkuDetailsParams
                    .newBuilder()
                    .setSkusList(listOf(sku))
                    .setType(if (sku.contains("subscription")) SkuType.SUBS else SkuType.INAPP)
                    .build()
                    .let { params ->
                        billingClient.querySkuDetails(params)
                    }
                    .takeIf {
                        // A failed query logs with a fresh Throwable for a stack trace and
                        // abandons the purchase without telling the caller.
                        if (it.billingResult.responseCode != OK) {
                            Timber.e("Failed to query sku details.", Throwable())
                            return@launch
                        }
                        true
                    }
                    ?.skuDetailsList
                    ?.firstOrNull()
                    .takeIf {
                        if (it == null) {
                            Timber.e("Successful sku details query returned no results.",
                                Throwable())
                            return@launch
                        }
                        true
                    }!!

            // Checkout is tracked only after the SKU details are found, so failed lookups produce
            // no event.
            analytics.analytics.trackEvent(CheckoutInitiatedEvent(sku))

            val params = BillingFlowParams
                .newBuilder()
                .setSkuDetails(skuDetails)
                .build()

            // The billing flow shows UI from the activity, so this call is moved to the main
            // dispatcher; the result arrives later through onPurchasesUpdated, not here.
            withContext(appDispatchers.main) {
                billingClient.launchBillingFlow(activity, params).apply {
                    Timber.e("Received $responseCode response code from launch call.")
                }
            }

        }
    }

    // Small internal object to hold retry policies
    private object RetryPolicies {

        /**
         * Counts reconnect attempts made since the last successful setup; onBillingSetupFinished
         * resets it to 1.
         */
        val retryCounter: AtomicInteger = AtomicInteger(1)

        /**
         * Waits baseDelayMillis times 2 to the power of the attempt number before calling
         * function: attempts 1 to 4 wait 1000, 2000, 4000 and 8000 ms, and from attempt 5 on
         * nothing is retried.
         */
        suspend fun connectionRetryPolicy(function: () -> Unit) {
            Timber.d("connectionRetryPolicy")
            val currentRetry = retryCounter.getAndIncrement()
            if (currentRetry < 5) {
                delay((baseDelayMillis * (2f.pow(currentRetry))).toLong())
                function()
            }
        }

        private const val baseDelayMillis = 500
    }

    /**
     * Each disconnect launches one delayed reconnect attempt; a failed reconnect that disconnects
     * again uses up the next, longer step.
     */
    override fun onBillingServiceDisconnected() {
        @Suppress("UNNECESSARY_SAFE_CALL")
        scope?.launch {
            RetryPolicies.connectionRetryPolicy {
                @Suppress("SENSELESS_COMPARISON")
                if (!billingClient.isReady) {
                    billingClient.startConnection(this@PlayStoreBillingManager)
                }
            }
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            OK -> {
                Timber.d("onBillingSetupFinished successful")
                RetryPolicies.retryCounter.set(1)
                // Owned purchases are loaded as soon as the connection works, which moves
                // subscriptionLoadingStatus off Loading.
                restorePurchases()
            }
            BILLING_UNAVAILABLE -> {
                Timber.d("onBillingSetupFinished but billing is not available")
            }
            else -> {
                Timber.d("onBillingSetupFinished with failure response code: ${billingResult.responseCode}")
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult,
                                    purchases: List<Purchase>?) {
        // On failure the last known subscription purchase is kept inside the Error, so observers
        // still know what was owned; ITEM_ALREADY_OWNED also starts a restore, whose result
        // arrives later.
        if (billingResult.responseCode != OK) {
            if (billingResult.responseCode == ITEM_ALREADY_OWNED) {
                restorePurchases()
            }
            subscriptionLoadingStatus.postValue(SubscriptionResponse.Error(billingResult.responseCode,
                subscriptionLoadingStatus.value?.purchase))
            return
        }

        // A null list from the store is treated the same as an empty one.
        val validPurchases = purchases ?: emptyList()
        // Listeners are called only when there is at least one purchase, but the LiveData outputs
        // below are updated even for an empty list.
        if (validPurchases.isNotEmpty()) {
            purchaseListeners.forEach { it.onPurchases(validPurchases) }
        }
        validPurchases.forEach { purchase ->
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PENDING -> {
                    Timber.d("Received pending purchase state: ${purchase.sku}")
                }
                Purchase.PurchaseState.PURCHASED -> {
                    // Only PURCHASED, unacknowledged purchases are acknowledged; the outcome is
                    // only logged.
                    if (!purchase.isAcknowledged) {
                        Timber.d("Acknowledging purchase: ${purchase.orderId}")
                        val listener =
                            AcknowledgePurchaseResponseListener { responseCode ->
                                if (responseCode.responseCode == OK) {
                                    Timber.d("Successfully acknowledged purchase.")
                                } else {
                                    Timber.e("Failed to acknowledge purchase: ${responseCode.responseCode}")
                                }
                            }
                        val params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        billingClient.acknowledgePurchase(params, listener)
                    }
                    // Details are fetched for the analytics events; a SKU listed in validSkus
                    // yields both a SubscriptionStartedEvent and an ItemPurchasedEvent, and any
                    // other SKU only the latter.
                    querySkuDetails(listOf(purchase.sku)) {
                        val details = it.firstOrNull()
                        if (analytics.skuProvider.validSkus().contains(purchase.sku)) {
                            analytics.analytics.trackEvent(SubscriptionStartedEvent(analytics.skuProvider,
                                analytics.currencyApi, "", purchase, details))
                        }
                        analytics.analytics.trackEvent(ItemPurchasedEvent(analytics.skuProvider,
                            analytics.currencyApi, purchase, details))
                    }
                }
                Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                    Timber.d("Received unspecified purchase state: ${purchase.sku}")
                }
            }
        }
        // All three outputs receive the same list; the status holds the first purchase whose SKU
        // contains "subscription", or null when there is none.
        purchaseUpdateEvent.postValue(validPurchases)
        this@PlayStoreBillingManager.purchases.postValue(validPurchases)
        subscriptionLoadingStatus.postValue(SubscriptionResponse.Success(validPurchases
            .firstOrNull { it.sku.contains("subscription") }))
    }

    override suspend fun queryProductDetails(type: ProductType,
                                             skus: List<String>): List<ProductDetails> {
        // Uses suspendCoroutine, so cancelling the caller does not stop the wait for the billing
        // callback.
        return suspendCoroutine {
            val params = SkuDetailsParams.newBuilder()
                .setType(type.id)
                .setSkusList(skus)
                .build()
            Timber.d("queryProductDetails(${type.id}, $skus)")
            billingClient.querySkuDetailsAsync(params) { result, details ->
                if (result.responseCode != OK) {
                    // Any non-OK code, SERVICE_DISCONNECTED included, becomes a plain
                    // BillingException here rather than ServiceDisconnectedException.
                    it.resumeWithException(BillingException(result.responseCode))
                    return@querySkuDetailsAsync
                }
                // Unlike querySkuDetails, empty period strings become null and no raw SkuDetails
                // is attached.
                it.resume(details!!.map {
                    ProductDetails(
                        it.sku,
                        it.title,
                        it.description,
                        it.toProductType(),
                        it.price,
                        it.priceAmountMicros,
                        it.priceCurrencyCode,
                        it.subscriptionPeriod.nullIfEmpty(),
                        it.freeTrialPeriod.nullIfEmpty(),
                        null
                    )
                })
            }
        }
    }

    /**
     * Turns the empty strings the billing library returns for missing periods into null.
     */
    private fun String.nullIfEmpty(): String? = if (isEmpty()) null else this

    override fun querySkuDetails(skus: List<String>,
                                 callback: (List<ProductDetails>) -> Unit) {
        Timber.d("billing requesting sku details: $skus")
        // The SUBS and INAPP queries run one after the other; a failure in either one becomes an
        // empty list, so the callback may get only the other type's results, or nothing.
        scope.launch {
            val subsDetails = withContext(scope.coroutineContext) {
                try {
                    querySkuDetailsForType(SkuType.SUBS, skus)
                } catch (e: ServiceDisconnectedException) {
                    Timber.e("Service disconnected while loading sku details")
                    return@withContext emptyList()
                } catch (e: BillingException) {
                    Timber.e("Unknown billing exception while loading sku details: ${e.responseCode}")
                    return@withContext emptyList()
                }
            }
            val inappDetails = withContext(scope.coroutineContext) {
                try {
                    querySkuDetailsForType(SkuType.INAPP, skus)
                } catch (e: ServiceDisconnectedException) {
                    Timber.e("Service disconnected while loading sku details")
                    return@withContext emptyList()
                } catch (e: BillingException) {
                    Timber.e("Unknown billing exception while loading sku details: ${e.responseCode}")
                    return@withContext emptyList()
                }
            }
            val details = subsDetails + inappDetails
            // The callback always runs on the main dispatcher, with the original SkuDetails kept
            // in the last field for launching purchases.
            scope.launch(appDispatchers.main) {
                callback(details.map {
                    ProductDetails(
                        it.sku,
                        it.title,
                        it.description,
                        it.toProductType(),
                        it.price,
                        it.priceAmountMicros,
                        it.priceCurrencyCode,
                        it.subscriptionPeriod,
                        it.freeTrialPeriod,
                        it
                    )
                })
            }

        }
    }

    private suspend fun querySkuDetailsForType(type: String,
                                               skus: List<String>): List<SkuDetails> {
        val params = SkuDetailsParams
            .newBuilder()
            .setType(type)
            .setSkusList(skus)
            .build()
        // The billing call is started from the main dispatcher; the continuation resumes on the
        // billing callback, with SERVICE_DISCONNECTED mapped to its own exception type.
        return suspendCancellableCoroutine { continuation ->
            scope.launch(appDispatchers.main) {
                billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
                    Timber.d("Received sku details: $skuDetailsList")
                    when (billingResult.responseCode) {
                        SERVICE_DISCONNECTED -> {
                            continuation.resumeWithException(ServiceDisconnectedException())
                        }
                        OK -> continuation.resume(skuDetailsList!!)
                        else -> {
                            continuation.resumeWithException(
                                BillingException(billingResult.responseCode))
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves to true only when the store answers OK; every other code gives false without
     * detail.
     */
    override suspend fun consumePurchase(purchase: Purchase): Boolean {
        return suspendCoroutine {
            billingClient.consumeAsync(ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()) { billingResult, _ ->
                it.resume(billingResult.responseCode == OK)
            }
        }
    }

    /**
     * Posts Loading while keeping the last known subscription purchase, so observers do not lose
     * the owned state during the refresh.
     */
    override fun restorePurchases(callback: (Boolean) -> Unit) {
        subscriptionLoadingStatus.postValue(
            SubscriptionResponse.Loading(subscriptionLoadingStatus.value?.purchase))
        scope.launch {
            // Both purchase types are read on the network dispatcher before switching to main to
            // publish.
            val subsPurchases = billingClient.queryPurchases(SkuType.SUBS)
            val inappPurchases = billingClient.queryPurchases(SkuType.INAPP)
            val subs = subsPurchases?.purchasesList ?: emptyList()
            val inapp = inappPurchases?.purchasesList ?: emptyList()
            scope.launch(appDispatchers.main) {
                // The larger of the two response codes is reported; for example OK (0) and
                // BILLING_UNAVAILABLE (3) gives 3, so the whole restore counts as failed and
                // callback gets false.
                val responseCode = max(subsPurchases.responseCode,
                    inappPurchases.responseCode)
                // Feeding the combined list through onPurchasesUpdated means restored purchases
                // take the same path as new ones, including acknowledgment, analytics events and
                // LiveData updates.
                onPurchasesUpdated(BillingResult.newBuilder()
                    .setResponseCode(responseCode)
                    .build(), subs + inapp)
                callback(responseCode == OK)
            }
        }
    }

    /**
     * Open so that ServiceDisconnectedException can reuse it with a fixed code, letting callers
     * catch either the specific or the general case.
     */
    open class BillingException(val responseCode: Int) : Exception()

    class ServiceDisconnectedException : BillingException(SERVICE_DISCONNECTED)
}
