/*
 * Immutable screen state for the consumable list, holding loading and error flags, an optional
 * error kind, coin count, list items, ad and purchase values.
 */
package com.tornelix.pigment.features.consumable

data class ConsumableListViewState(
  val rewardAdUnitId: String,
  val isLoading: Boolean = false,
  val isError: Boolean = false,
  val error: Error? = null,
  val coinCount: Long? = null,
  val consumableListItems: List<ConsumableListItem>? = null,
  val showAd: Boolean = false,
  val purchaseSku: String? = null
) {
  /**
   * A closed set of singleton failure kinds for the error field.
   */
  sealed class Error {
    object FailedToLoadAd : Error()
    object FailedToConsumePurchase : Error()
    object NoNetworkConnection : Error()
  }
}
