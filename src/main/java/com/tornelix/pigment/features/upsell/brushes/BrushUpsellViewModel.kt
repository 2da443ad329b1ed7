/*
 * Drives a three-step brush upsell flow (sample, purchase, finish) through a LiveData screen state
 * that starts at SAMPLE. A forever observer on the repository's subscribed flag moves the screen
 * to FINISH once it reads true, and onCleared detaches it so the repository stops holding this
 * view model. If the flag is already true at construction, observeForever delivers it at once and
 * the screen starts at FINISH.
 */
package com.tornelix.pigment.features.upsell.brushes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.tornelix.pigment.billing.SubscriptionRepository

class BrushUpsellViewModel(subscriptionRepo: SubscriptionRepository) : ViewModel() {

  enum class Screen {
    SAMPLE, PURCHASE, FINISH
  }

  @JvmField
  val mutableScreen = MutableLiveData<Screen>()

  @JvmField
  val screen: LiveData<Screen> = mutableScreen

  @JvmField
  val subscriptionData: LiveData<Boolean> = subscriptionRepo.subscribed

  @JvmField
  val subscriptionObserver = Observer<Boolean> {
    if (it == true) {
      finish()
    }
  }

  fun finish() {
    mutableScreen.value = Screen.FINISH
  }

  init {
    mutableScreen.value = Screen.SAMPLE
    subscriptionData.observeForever(subscriptionObserver)
  }

  override fun onCleared() {
    subscriptionData.removeObserver(subscriptionObserver)
    super.onCleared()
  }

  fun showPurchaseScreen() {
    mutableScreen.value = Screen.PURCHASE
  }
}
