/*
 * Maps a Play Billing product's type string to the app's ProductType: subscriptions become
 * Subscription and in-app products become Consumable.
 */
package com.tornelix.pigment.billing.playstore

import com.android.billingclient.api.SkuDetails
import com.tornelix.pigment.billing.ProductType

/**
 * Any type other than "subs" or "inapp" throws.
 */
fun SkuDetails.toProductType(): ProductType {
    return when (type) {
        "subs" -> ProductType.Subscription
        "inapp" -> ProductType.Consumable
        else -> throw IllegalStateException("Couldn't convert SkuDetails to ProductType. Unrecognized type: $type")
    }
}
