/*
 * Reports a restore result by setting Success or Failed; because LiveData.setValue is used, it
 * must be invoked on the main thread.
 */
package com.tornelix.pigment.features.upsell.premium

class RestorePurchasesCallback(private val model: PremiumUpsellViewModel) : (Boolean) -> Unit {
  override fun invoke(isPremium: Boolean) {
    model._isRestoringPurchases.value = if (isPremium) {
      PremiumUpsellViewModel.RestoreState.Success
    } else {
      PremiumUpsellViewModel.RestoreState.Failed
    }
  }
}
