/*
 * Contract for loading and showing an ad and reporting load, close and reward events to one
 * listener.
 */
package com.tornelix.pigment.data.ads

interface AdRepository {

  interface AdListener {
    fun onAdLoaded()
    fun onAdLoadFailed()
    fun onAdClosed()
    fun onRewarded(type: String, amount: Int)
  }

  fun loadAd()
  fun showAd()
  var listener: AdListener?
}
