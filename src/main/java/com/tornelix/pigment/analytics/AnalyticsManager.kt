/*
 * Fans each analytics call out to every injected dispatcher. Initialization runs synchronously
 * during construction, while properties, events and installs are each posted to the work thread as
 * one task per dispatcher.
 */
package com.tornelix.pigment.analytics

import android.content.Context
import android.content.Intent
import com.tornelix.pigment.core.AppExecutors

class AnalyticsManager(
  private val dispatchers: Set<@JvmSuppressWildcards AnalyticsDispatcher>,
  private val executors: AppExecutors)
  : Analytics {

  init {
    // Runs on the constructing thread before any tracking call can be queued, so every dispatcher
    // is initialized first.
    dispatchers.forEach { dispatcher -> dispatcher.init() }
  }

  override fun setUserProperties(vararg properties: UserProperty) {
    // The same property array is shared by all queued tasks, and the set's iteration order decides
    // the order tasks are submitted.
    dispatchers.forEach { dispatcher ->
      executors.workThread.execute { dispatcher.setUserProperties(*properties) }
    }
  }

  override fun trackEvent(event: Event) {
    dispatchers.forEach { dispatcher ->
      executors.workThread.execute { dispatcher.trackEvent(event) }
    }
  }

  override fun trackInstall(context: Context, intent: Intent) {
    dispatchers.forEach { dispatcher ->
      executors.workThread.execute { dispatcher.trackInstall(context, intent) }
    }
  }
}
