package com.tornelix.pigment.features.consumable

data class ConsumableListViewState(
  val rewardAdUnitId: String,
  val isLoading: Boolean,
  val isError: Boolean,
  val error: Error?,
  val coinCount: Long?,
  val consumableListItems: List<ConsumableListItem>?,
  val showAd: Boolean,
  val purchaseSku: String?
) {
  /**
   * Errors carry no data, so each case is a single object.
   */
  sealed class Error {
    object FailedToLoadAd : Error()
    object FailedToConsumePurchase : Error()
    object NoNetworkConnection : Error()
  }
}
