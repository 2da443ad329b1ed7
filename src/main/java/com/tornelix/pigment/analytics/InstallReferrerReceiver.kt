package com.tornelix.pigment.analytics

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Receives the install referrer broadcast and hands it to analytics.
 */
@AndroidEntryPoint
class InstallReferrerReceiver : Hilt_InstallReferrerReceiver() {

  @Inject
  lateinit var analytics: Analytics

  override fun onReceive(context: Context, intent: Intent) {
    super.onReceive(context, intent)
    analytics.trackInstall(context, intent)
  }
}
