/*
 * Decides whether the user counts as subscribed by combining an optional override with Play Store
 * purchases. Voided purchase tokens and promotional products with lifetimes come as JSON lists
 * from remote config. Purchases pass through a map that also consumes expired or voided promo
 * purchases in the background. A switchMap then picks either the override or that result, and a
 * final map records it as an analytics user property. The value is exposed as LiveData, as a Flow,
 * and as a suspending one-shot read.
 */
package com.tornelix.pigment.billing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.tornelix.pigment.analytics.AppSubscriptionAnalytics
import com.tornelix.pigment.analytics.events.SubscribedUserProperty
import com.tornelix.pigment.billing.playstore.PlayStoreBillingManager
import com.tornelix.pigment.config.Config
import com.tornelix.pigment.core.AppDispatchers
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.threeten.bp.Instant

class SubscriptionRepositoryImpl(
    billingManager: BillingManager,
    private val subscriptionAnalytics: AppSubscriptionAnalytics,
    private val config: Config,
    private val appDispatchers: AppDispatchers
) : SubscriptionRepository {

    /**
     * Parsed once on first access; a blank config value or a JSON null gives an empty list.
     */
    val promoProducts: List<PromotionalProduct> by lazy {
        val type = Types.newParameterizedType(List::class.java, PromotionalProduct::class.java)
        val jsonAdapter = Moshi.Builder().build().adapter<List<PromotionalProduct>>(type);

        config.getString("and_promos").let {
            if (it.isBlank()) emptyList() else jsonAdapter.fromJson(it) ?: emptyList()
        }
    }

    val voidTokens: List<String> by lazy {
        val type = Types.newParameterizedType(List::class.java, String::class.java)
        val jsonAdapter = Moshi.Builder().build().adapter<List<String>>(type);

        config.getString("and_void_tokens").let {
            if (it.isBlank()) emptyList() else jsonAdapter.fromJson(it) ?: emptyList()
        }
    }

    /**
     * The constructor requires a PlayStoreBillingManager, since the cast fails for any other
     * BillingManager.
     */
    private val _subscribedViaSubscription = (billingManager as PlayStoreBillingManager).purchases.map { purchases ->
        val validPurchases = purchases.filterNot { voidTokens.contains(it.purchaseToken) }

        // A non-voided purchase whose sku contains "subscription" returns true at once, so no
        // promo purchases are consumed on that emission.
        if (validPurchases.firstOrNull { it.sku.contains("subscription") } != null) {
            return@map true
        }

        // Consume promotional purchases that are expired or voided
        purchases
            .mapNotNull { purchase ->
                promoProducts.firstOrNull { it.sku == purchase.sku }?.let { promo -> Pair(purchase, promo) }
            }
            .filter { (purchase, promo) -> purchase.purchaseTime + (promo.expirationInSeconds * 1000) < Instant.now().toEpochMilli() || voidTokens.contains(purchase.purchaseToken) }
            .also { expiredPurchases ->
                GlobalScope.launch(appDispatchers.disk) {
                    // Consumption runs in GlobalScope on the disk dispatcher, so it outlives any
                    // observer and finishes after this map has returned.
                    expiredPurchases.forEach { (purchase, _) -> billingManager.consumePurchase(purchase) }
                }
            }

        // Return whether any promotional purchases are valid
        purchases
            .mapNotNull { purchase ->
                promoProducts.firstOrNull { it.sku == purchase.sku }?.let { promo -> Pair(purchase, promo) }
            }
            .any { (purchase, promo) -> purchase.purchaseTime + (promo.expirationInSeconds * 1000) > Instant.now().toEpochMilli() && !voidTokens.contains(purchase.purchaseToken) }
    }

    /**
     * Null means no override, so purchases decide the result.
     */
    private val _subscribedOverride = MutableLiveData<Boolean?>(null)

    /**
     * A non-null override replaces the purchase-derived value entirely until it is reset to null.
     */
    private val subscribed: LiveData<Boolean> = _subscribedOverride
        .switchMap { subscribedOverride ->
            if (subscribedOverride != null) MutableLiveData(subscribedOverride) else _subscribedViaSubscription
        }
        .map {
            // Runs on every emission while the LiveData is observed, updating the user property
            // each time.
            subscriptionAnalytics.analytics.setUserProperties(SubscribedUserProperty(it))
            it
        }

    private val subscribedFlow: Flow<Boolean> = subscribed.asFlow()

    override fun getSubscribed() = subscribed

    override fun getSubscribedFlow() = subscribedFlow

    /**
     * Suspends until the first value arrives, so it waits for purchases when there is no override.
     */
    override suspend fun isSubscribed() = subscribedFlow.first()
}
