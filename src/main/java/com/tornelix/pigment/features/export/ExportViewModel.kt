/*
 * Drives the export screen: the repository's subscription flag and the loaded image URI are
 * combined into a deduplicated ExportViewState, while one-shot commands go out through an Rx
 * relay. Tapping subscribe opens the upsell and arms a switch. After that, a subscribed value of
 * true from the repository emits a re-export event. Sharing is sent only for a URI other than the
 * empty initial one.
 */
package com.tornelix.pigment.features.export

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.jakewharton.rxrelay2.PublishRelay
import com.tornelix.pigment.analytics.Analytics
import com.tornelix.pigment.billing.SubscriptionRepository
import io.reactivex.Observable

class ExportViewModel(
    private val analytics: Analytics,
    subscriptionRepository: SubscriptionRepository) : ViewModel() {

  private val imageUri = MutableLiveData<Uri>(Uri.EMPTY)
  private val attemptedPurchase = MutableLiveData<Boolean>(false)
  /**
   * Until a purchase is attempted this emits a constant false, so subscription changes request a
   * re-export only after SubscribeClicked.
   */
  private val reexportImage = attemptedPurchase.switchMap {
    if (it) subscriptionRepository.subscribed else MutableLiveData<Boolean>(false)
  }

  private val _viewEvents = PublishRelay.create<ExportViewEvents>()
  /**
   * Mirrors the subscription flag; reexportImage is added here only so it is observed and can push
   * its event.
   */
  private val _viewState = MediatorLiveData<Boolean>().apply {
    addSource(subscriptionRepository.subscribed) {
      value = it
    }
    addSource(reexportImage) {
      if (it) {
        _viewEvents.accept(ExportViewEvents.RexportImage)
      }
    }
  }

  val viewEvents: Observable<ExportViewEvents> = _viewEvents

  // Pairs the latest values of both sources once each of them has emitted.
  val viewState: LiveData<ExportViewState> =
    MediatorLiveData<Pair<Boolean?, Uri?>>().apply {
      var firstEmitted = false
      var firstValue: Boolean? = null
      var secondEmitted = false
      var secondValue: Uri? = null
      addSource(_viewState) {
        firstValue = it
        firstEmitted = true
        synchronized(this@apply) {
          if (firstEmitted && secondEmitted) {
            value = Pair(firstValue, secondValue)
          }
        }
      }
      addSource(imageUri) {
        secondValue = it
        secondEmitted = true
        synchronized(this@apply) {
          if (firstEmitted && secondEmitted) {
            value = Pair(firstValue, secondValue)
          }
        }
      }
    }.map {
      // A null or false flag shows the upsell; for example (true, uri) gives
      // showSubscription=false.
      ExportViewState(it.first != true, it.second ?: Uri.EMPTY)
    }
    .distinctUntilChanged()

  init {
    analytics.trackEvent(ExportScreenViewedEvent(false))
  }

  fun onAction(action: ExportViewActions) {
    when (action) {
      ExportViewActions.SubscribeClicked -> {
        attemptedPurchase.value = true
        _viewEvents.accept(ExportViewEvents.OpenUpsell)
      }
      is ExportViewActions.UriLoaded -> {
        // postValue applies the URI later on the main thread, so an immediate ShareClicked may
        // still read the previous value.
        imageUri.postValue(action.uri)
      }
      ExportViewActions.ShareClicked -> {
        val value = imageUri.value
        // Uri.EMPTY is the initial value, so taps before a real URI loads are ignored.
        if (value != null && value != Uri.EMPTY) {
          _viewEvents.accept(ExportViewEvents.ShareUri(value))
          analytics.trackEvent(ShareEvent)
        }
      }
    }
  }
}
