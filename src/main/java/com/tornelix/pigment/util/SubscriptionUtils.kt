/*
 * Lets `composite + subscription` add the subscription and return the same composite for chaining.
 */
package com.tornelix.pigment.util

import rx.Subscription
import rx.subscriptions.CompositeSubscription

operator fun CompositeSubscription.plus(subscription: Subscription): CompositeSubscription = this.apply {
  add(subscription)
}
