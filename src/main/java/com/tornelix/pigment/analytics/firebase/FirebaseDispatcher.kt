/*
 * Sends analytics events and user properties to Firebase Analytics through a wrapper created in
 * init. init must come before the other calls, because the wrapper is lateinit. Event names and
 * parameter keys both pass through firebaseFriendly. Values are placed into a Bundle by their
 * type, and unsupported types throw RuntimeException. Installs are ignored.
 */
package com.tornelix.pigment.analytics.firebase

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.tornelix.pigment.analytics.AnalyticsDispatcher
import com.tornelix.pigment.analytics.Event
import com.tornelix.pigment.analytics.UserProperty
import timber.log.Timber

class FirebaseDispatcher(val application: Application) : AnalyticsDispatcher {
  private lateinit var firebaseAnalytics: FirebaseAnalyticsWrapper

  val kit = FirebaseKit.INSTANCE

  override fun init() {
    firebaseAnalytics = FirebaseAnalyticsWrapperImpl(FirebaseAnalytics.getInstance(application))
  }

  /**
   * Lowercases the string, replaces spaces with underscores, and keeps the first 40 characters,
   * logging a warning when it cuts. For example, "Level Complete" becomes "level_complete". No
   * other characters are changed.
   */
  private fun String.firebaseFriendly(): String {
    val str = lowercase().replace(" ", "_")

    if(str.length > 40) {
      Timber.w("Event name ($this) shouldn't exceed 40 characters. Trimming...")
      return str.substring(0, 40)
    }

    return str
  }

  /**
   * Each property's map is sent one entry at a time, with values turned into strings. A null value
   * is passed on as null.
   */
  override fun setUserProperties(vararg properties: UserProperty) {
    //TODO Not sure if we can fix this without an unchecked cast
    properties.forEach { (it.getUserProperty(kit) as Map<String, Any?>).forEach { firebaseAnalytics.setUserProperty(it.key, it.value?.toString()) } }
  }

  override fun trackEvent(event: Event) {
    // Events with no Firebase name are skipped.
    val eventName = event.getEventName(kit) ?: return

    val analytics = firebaseAnalytics

    val eventNameKey = eventName.firebaseFriendly()

    val parametersBundle =  Bundle().apply {
      // Keys are normalized like the event name, so two keys that differ only in case or in spaces
      // versus underscores end up as the same key. The later entry then overwrites the earlier
      // one.
      event.getParameters(kit).forEach { (key, value) ->
        when (value) {
          is Int -> putInt(key.firebaseFriendly(), value)
          is Float -> putFloat(key.firebaseFriendly(), value)
          is Double -> putDouble(key.firebaseFriendly(), value)
          is Long -> putLong(key.firebaseFriendly(), value)
          is String -> putString(key.firebaseFriendly(), value)
          is Boolean -> putBoolean(key.firebaseFriendly(), value)
          else -> throw RuntimeException("unknown value type: ${value.javaClass.simpleName}")
        }
      }
    }

    analytics.logEvent(eventNameKey, parametersBundle)
  }

  override fun trackInstall(context: Context, intent: Intent) { }

  internal class FirebaseAnalyticsWrapperImpl(val firebaseAnalytics: FirebaseAnalytics) : FirebaseAnalyticsWrapper {
    override fun logEvent(name: String, bundle: Bundle?) {
      firebaseAnalytics.logEvent(name, bundle)
    }

    override fun setUserProperty(key: String, value: String?) {
      firebaseAnalytics.setUserProperty(key, value)
    }
  }

  interface FirebaseAnalyticsWrapper {
    fun logEvent(name: String, bundle: Bundle?)
    fun setUserProperty(key: String, value: String?)
  }
}
