package com.tornelix.pigment.billing

import com.android.billingclient.api.Purchase

/**
 * Every state carries the purchase it concerns, or null when there is none.
 */
sealed class SubscriptionResponse(val purchase: Purchase?) {

    class Loading(purchase: Purchase?) : SubscriptionResponse(purchase)

    class Success(purchase: Purchase?) : SubscriptionResponse(purchase)

    class Error(responseCode: Int, purchase: Purchase?) : SubscriptionResponse(purchase)

}
