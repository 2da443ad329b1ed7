/*
 * Sealed set of inputs for the consumable list. Data classes carry the loaded page config or the
 * selected item. The objects carry no data: they only signal ad, reward, consume-error or
 * unlock-click outcomes.
 */
package com.tornelix.pigment.features.consumable

sealed class ConsumableListViewAction {
  data class PageConfigLoaded(val config: ConsumableListViewModel.PageConfig) : ConsumableListViewAction()
  data class ItemSelected(val item: ConsumableListItem) : ConsumableListViewAction()

  object RewardEarned : ConsumableListViewAction()
  object FailedToLoadAd : ConsumableListViewAction()
  object AdShown : ConsumableListViewAction()
  object ConsumedError : ConsumableListViewAction()
  object UnlockClicked : ConsumableListViewAction()
}
