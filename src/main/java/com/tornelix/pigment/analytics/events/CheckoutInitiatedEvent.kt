/*
 * Describes a checkout start for one SKU, choosing the event name and parameter key by kit type,
 * with equality based only on the SKU.
 */
package com.tornelix.pigment.analytics.events

import com.tornelix.pigment.analytics.AnalyticsKit
import com.tornelix.pigment.analytics.Event
import com.tornelix.pigment.analytics.firebase.FirebaseKit

class CheckoutInitiatedEvent(val sku: String) : Event {

  override fun getEventName(kit: AnalyticsKit): String {
    // Firebase kits get "begin_checkout", and every other kit gets "Checkout Initiated".
    return if (kit is FirebaseKit) {
      "begin_checkout"
    } else {
      "Checkout Initiated"
    }
  }

  override fun getParameters(kit: AnalyticsKit): Map<String, Any?> {
    val parameters: MutableMap<String, Any> = mutableMapOf()
    // The SKU is stored under "item_id" for Firebase and under "product_id" otherwise, so the map
    // always holds exactly one entry.
    if (kit is FirebaseKit) {
      parameters["item_id"] = sku
    } else {
      parameters["product_id"] = sku
    }
    return parameters
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CheckoutInitiatedEvent) return false
    if (sku != other.sku) return false
    return true
  }

  override fun hashCode(): Int {
    return sku.hashCode()
  }

  override fun toString(): String {
    return "CheckoutInitiatedEvent(sku=$sku)"
  }
}
