/*
 * Merges a subscribed flag and an imports count into one value: -1 while subscribed, otherwise the
 * latest count. It starts from the count source's current value and listens to both sources only
 * while it has active observers.
 */
package com.tornelix.pigment.data.imports

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class ImportsLiveData(
    private val subscriberLiveData: LiveData<Boolean>,
    private val importsLiveData: LiveData<Int>
) : MediatorLiveData<Int>() {

  private var subscribed = false
  private var imports: Int? = importsLiveData.value

  /**
   * A null update from either source is ignored, and the last known value is kept.
   */
  private val importsObserver = Observer<Int> { value ->
    imports = value ?: return@Observer
    setValue(if (subscribed) -1 else imports)
  }

  private val subscriberObserver = Observer<Boolean> { value ->
    subscribed = value ?: return@Observer
    setValue(if (subscribed) -1 else imports)
  }

  init {
    setValue(if (subscribed) -1 else imports)
  }

  override fun onActive() {
    super.onActive()
    importsLiveData.observeForever(importsObserver)
    subscriberLiveData.observeForever(subscriberObserver)
  }

  override fun onInactive() {
    importsLiveData.removeObserver(importsObserver)
    subscriberLiveData.removeObserver(subscriberObserver)
    super.onInactive()
  }
}
