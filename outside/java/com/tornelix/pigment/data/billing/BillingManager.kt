/*
 * Tracks whether the user holds a valid Play subscription and publishes it through LiveData and
 * SubscriptionRepository. Construction starts a billing connection, then checks cached purchases
 * and falls back to the purchase history. Purchase updates, restores and the first check all pass
 * through findValidSubscription. It accepts an auto-renewing purchase of a known SKU, or else asks
 * for SKU details to test whether a trial or subscription period is still running. Work that needs
 * the service goes through executeServiceRequest, which queues it on onConnection while a
 * connection attempt is pending.
 */
package com.tornelix.pigment.data.billing

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.support.v4.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponse
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.tornelix.pigment.data.AnalyticsManager
import com.tornelix.pigment.data.billing.SubscriptionResponse.Error
import com.tornelix.pigment.data.billing.SubscriptionResponse.Loading
import com.tornelix.pigment.data.billing.SubscriptionResponse.Success
import com.tornelix.pigment.data.purchases.SkuProvider
import com.tornelix.pigment.data.repository.SubscriptionRepository
import com.tornelix.pigment.util.AppExecutors
import com.tornelix.pigment.util.map
import org.threeten.bp.Instant
import org.threeten.bp.Period
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber

/**
 * Manages Google Play in-app purchases.
 */
class BillingManager(private val activity: FragmentActivity,
                     billingClientFactory: BillingClientFactory,
                     private val skuProvider: SkuProvider,
                     private val subscriptionRepo: SubscriptionRepository,
                     private val executors: AppExecutors) {

    companion object {
        /**
         * Every purchase query, SKU query and billing flow here uses the subscription SKU type.
         */
        private const val SUBSCRIPTION = BillingClient.SkuType.SUBS
    }

    /**
     * Set by registerAnalyticsManager; while null, the purchase and sales-sheet analytics calls
     * are skipped.
     */
    private var analyticsSource: AnalyticsSource? = null
    /**
     * True from startConnection until onBillingSetupFinished has drained onConnection; requests
     * arriving in that window are queued rather than starting another connection.
     */
    private var connecting = false
    private var serviceConnected = false
    private val connectionLock = Any()
    /**
     * Guarded by connectionLock and emptied once setup finishes, whatever its response code.
     */
    private val onConnection = ArrayList<() -> Unit>()

    /**
     * Posted only when a purchase update yields a valid subscription; restores update only
     * subscription.
     */
    val purchase = MutableLiveData<Purchase>()
    /**
     * Starts as Loading with no purchase, so observers see a pending state until the first check
     * ends.
     */
    val subscription = MutableLiveData<SubscriptionResponse>().apply {
        value = Loading(null)
    }
    private val subscriber = subscription.map { it != null }

    /**
     * Receives the outcome of launchBillingFlow; an OK response with a null or empty list posts
     * nothing.
     */
    private val purchaseUpdateListener = object : PurchasesUpdatedListener {
        override fun onPurchasesUpdated(responseCode: Int, list: List<Purchase>?) {
            Timber.w("[$activity] Received billing purchase result: $list")
            when (responseCode) {
                BillingClient.BillingResponse.OK -> if (list?.isNotEmpty() == true) {
                    findValidSubscription(list) { purchase ->
                        analyticsSource?.also { analytics ->
                            if (purchase != null) {
                                // Fetches details again only to attach product data to the
                                // analytics event; if the query returns nothing, null is logged.
                                querySkuDetails(listOf(purchase.sku)) { details ->
                                    analytics.analytics.logPurchase(
                                        analytics.source, purchase, details.firstOrNull())
                                }
                            }
                        }
                        // Runs even when no purchase qualifies, so the repository flag is cleared
                        // and Success(null) is posted.
                        subscriptionRepo.setSubscribed(purchase != null)

                        if (purchase != null) {
                            this@BillingManager.purchase.postValue(purchase)
                        }

                        subscription.postValue(Success(purchase))
                    }
                }
                // Re-reads the history through restorePurchases, while the Error posted here keeps
                // the last known purchase.
                BillingClient.BillingResponse.ITEM_ALREADY_OWNED -> {
                    restorePurchases()
                    subscription.postValue(Error(responseCode, subscription.value?.purchase))
                }
                else -> subscription.postValue(Error(responseCode, subscription.value?.purchase))
            }
        }
    }

    /**
     * Declared after purchaseUpdateListener because property initializers run in order, so the
     * listener is already set when the client is created.
     */
    internal val billingClient = billingClientFactory.createBillingClient(activity, purchaseUpdateListener)

    init {
        // Start the connection
        startServiceConnection {
            // The cached purchase query runs on the network executor, off the main thread. A
            // cached purchase with a known SKU is accepted without any period check; otherwise the
            // history is queried.
            executors.networkIO.execute {
                val result = billingClient.queryPurchases(SUBSCRIPTION)

                // Check for any existing subscriptions we have
                val skus = skuProvider.validSkus()
                result.purchasesList.firstOrNull { skus.contains(it.sku) }?.let {
                    subscriptionRepo.setSubscribed(true)
                    subscription.postValue(Success(it))
                } ?: restorePurchases()
            }
        }
    }

    /**
     * Runs at once if connected; otherwise the function waits for a connection and runs directly
     * only on an OK setup response, or from the onConnection queue if an attempt is pending.
     */
    private fun executeServiceRequest(function: () -> Unit) {
        if (serviceConnected) {
            function()
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            startServiceConnection(function)
        }
    }

    /**
     * Filters to known SKUs and takes the first auto-renewing one. Failing that, it asks for SKU
     * details and keeps the first purchase whose trial, or else subscription, period has not
     * ended. The callback may run on the caller's thread or later from the SKU details response.
     */
    internal fun findValidSubscription(list: List<Purchase>, callback: (Purchase?) -> Unit) {
        if (list.isEmpty()) {
            callback(null)
            return
        }

        val skus = skuProvider.validSkus()

        // Check for any existing subscriptions we have
        val purchases = list.filter { skus.contains(it.sku) }

        // If there is one we're good
        purchases.firstOrNull { it.isAutoRenewing }?.let {
            callback(it)
            return
        }

        val distinctSkus = purchases.map { it.sku }.distinct()

        if (distinctSkus.isEmpty()) {
            // There are no valid purchases or the purchases are empty
            callback(null)
            return
        }

        // Query for all sku details so we can check trial periods
        querySkuDetails(distinctSkus) { details ->
            // Filter out any lapsed purchases
            purchases.firstOrNull { purchase ->
                val skuDetails = details.firstOrNull { it.sku == purchase.sku }
                val now = Instant.now()
                val purchaseTime = Instant.ofEpochMilli(purchase.purchaseTime)
                when {
                    // The trial is checked first, so a SKU with both periods is judged by its
                    // trial alone: a P7D trial bought 10 days ago is lapsed even with a P1M
                    // subscription period.
                    skuDetails?.trialPeriod?.isNullOrBlank() == false -> {
                        val trialPeriod = Period.parse(skuDetails.trialPeriod)
                        // Example: a P7D trial bought 3 days ago ends 4 days from now, so
                        // isAfter(now) is true and the purchase is kept.
                        val end = purchaseTime.plus(trialPeriod.toTotalDays(), ChronoUnit.DAYS)
                        end.isAfter(now)
                    }
                    skuDetails?.subscriptionPeriod?.isNullOrBlank() == false -> {
                        val subPeriod = Period.parse(skuDetails.subscriptionPeriod)
                        val end = purchaseTime.plus(subPeriod.toTotalDays(), ChronoUnit.DAYS)
                        end.isAfter(now)
                    }
                    else -> false
                }
            }?.also(callback) ?: callback(null)
        }
    }

    /**
     * A null onSuccess just opens the connection. When connecting is seen true, it is read again
     * under the lock, since setup may have finished meanwhile.
     */
    private fun startServiceConnection(onSuccess: (() -> Unit)?) {
        if (connecting) {
            // Are we connected?
            synchronized(connectionLock) {
                if (connecting) {
                    // Still connecting
                    onSuccess?.apply {
                        onConnection.add(this)
                    }
                    // Queued callbacks run from onBillingSetupFinished once setup completes.
                    return
                }
                if (serviceConnected) {
                    // Service is connected, go for it!
                    onSuccess?.invoke()
                    return
                }
                // Everything failed, oh well
                Timber.e("Service connection failed.")
            }
        }
        // Reached when no attempt was pending, or when a pending one ended without a connection,
        // so a new attempt starts.
        connecting = true
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(@BillingResponse billingResponseCode: Int) {
                Timber.w("[$activity] Received billing connection: $billingResponseCode")
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    serviceConnected = true
                    onSuccess?.invoke()
                }
                // Copies and clears the queue under the lock before running each callback, even
                // when setup failed.
                synchronized(connectionLock) {
                    val callbacks = onConnection.toList()
                    onConnection.clear()
                    callbacks.forEach { it.invoke() }
                }
                connecting = false
            }

            override fun onBillingServiceDisconnected() {
                // Clearing the flag makes the next executeServiceRequest start a new connection.
                serviceConnected = false
                // TODO -- should we retry?
            }
        })
    }

    /**
     * Months count as 30 days and years as 365, so P1Y2M3D gives 365 + 60 + 3 = 428 days; a week
     * parses as 7 days.
     */
    private fun Period.toTotalDays(): Long {
        return years * 365L + months * 30L + days.toLong()
    }

    fun destroy() {
        // Ends the connection only if setup succeeded and no disconnect has been reported since.
        if (serviceConnected) {
            billingClient.endConnection()
        }
    }

    val monthlySku: String
        get() = skuProvider.monthlySku()

    val weeklySku: String
        get() = skuProvider.weeklySku()

    val yearlySku: String
        get() = skuProvider.yearlySku()

    /**
     * Queries each time the LiveData becomes active; a failed query leaves the last value
     * unchanged.
     */
    fun getPrices(vararg skus: String): LiveData<List<ProductDetails>> {
        return object : LiveData<List<ProductDetails>>() {

            override fun onActive() {
                querySkuDetails(skus.toList()) { postValue(it) }
            }

        }
    }

    fun initiatePurchase(sku: String) {
        // With a known purchase, no flow is launched; the current value is posted again and the
        // repository is marked subscribed.
        if (subscription.value?.purchase != null) {
            Timber.e("Attempting to initiate purchase with existing valid subscription")
            subscriptionRepo.setSubscribed(true)
            subscription.postValue(subscription.value)
            return
        }
        executeServiceRequest {
            analyticsSource?.also { analytics ->
                analytics.analytics.showPlayStoreSalesSheet(analytics.source, sku)
            }
            val purchaseParams = BillingFlowParams.newBuilder()
                    .setType(SUBSCRIPTION)
                    .setSku(sku)
                    .build()
            // The result arrives later through purchaseUpdateListener.
            billingClient.launchBillingFlow(activity, purchaseParams)
        }
    }

    /**
     * Maps each SkuDetails to ProductDetails, passing freeTrialPeriod into the trial field used by
     * findValidSubscription. On a non-OK response the callback is not called.
     */
    fun querySkuDetails(skus: List<String>, callback: (List<ProductDetails>) -> Unit) {
        val skuDetailsParams = SkuDetailsParams.newBuilder()
                .setType(SUBSCRIPTION)
                .setSkusList(skus)
                .build()

        Timber.w("[$activity] billing requesting sku details: $skus")
        executeServiceRequest {
            billingClient.querySkuDetailsAsync(skuDetailsParams, object : SkuDetailsResponseListener {
                override fun onSkuDetailsResponse(responseCode: Int, details: List<SkuDetails>) {
                    Timber.w("[$activity] Received sku details: $details")

                    if (responseCode != BillingResponse.OK) {
                        Timber.e("Failed to query sku details")
                        return
                    }

                    callback(details.map {
                        ProductDetails(
                                it.sku, it.title, it.description,
                                it.price, it.priceAmountMicros,
                                it.priceCurrencyCode,
                                it.subscriptionPeriod,
                                it.freeTrialPeriod)
                    })
                }
            })
        }
    }

    /**
     * Replaces any earlier source, so only the latest one receives events.
     */
    fun registerAnalyticsManager(source: String, analyticsManager: AnalyticsManager) {
        analyticsSource = AnalyticsSource(source, analyticsManager)
    }

    fun restorePurchases() {
        // Loading keeps the last known purchase, so observers can still read it while the history
        // is queried.
        subscription.postValue(Loading(subscription.value?.purchase))
        executeServiceRequest {
            billingClient.queryPurchaseHistoryAsync(SUBSCRIPTION) { responseCode, list ->
                Timber.w("[$activity] Received billing purchase result: $list")

                when (responseCode) {
                    BillingResponse.OK -> {
                        // History results go through the same checks as updates; a purchase that
                        // is not auto-renewing needs its period to still be running.
                        findValidSubscription(list) { purchase ->
                            subscriptionRepo.setSubscribed(purchase != null)
                            subscription.postValue(Success(purchase))
                        }
                    }
                    else -> {
                        Timber.e("Failed to query purchase history: $responseCode")
                        // On failure the last known purchase is carried into the Error.
                        subscription.postValue(Error(responseCode, subscription.value?.purchase))
                    }
                }
            }
        }
    }

    /**
     * Pairs the source label with the manager that each analytics call receives.
     */
    data class AnalyticsSource(val source: String, val analytics: AnalyticsManager)
}
