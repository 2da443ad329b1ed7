/*
 * Exposes the subscribed flag as the user property "subscribed" with the value "true" or "false",
 * compared and hashed by that flag alone.
 */
package com.tornelix.pigment.analytics.events

import com.tornelix.pigment.analytics.AnalyticsKit
import com.tornelix.pigment.analytics.UserProperty

class SubscribedUserProperty(private val subscribed: Boolean) : UserProperty {

  override fun getKey(): String = "subscribed"

  override fun getValue(): String = subscribed.toString()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SubscribedUserProperty) return false
    if (subscribed != other.subscribed) return false
    return true
  }

  override fun hashCode(): Int {
    // Equal flags give equal hashes: 1 for true and 0 for false.
    return if (subscribed) 1 else 0
  }

  override fun toString(): String {
    return "SubscribedUserProperty(subscribed=$subscribed)"
  }
}
