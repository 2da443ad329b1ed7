/*
 * Sends analytics events to Facebook's AppEventsLogger and ignores user properties and installs.
 * init must run before trackEvent, because it builds the wrapper held in the lateinit field;
 * calling trackEvent first throws UninitializedPropertyAccessException. trackEvent asks each Event
 * for its name and parameters under FacebookKit. Purchase events have their revenue split out and
 * go to logPurchase, while every other event name is cleaned up and goes to logEvent. In both
 * paths the parameters become a Bundle through toBundle.
 */
package com.tornelix.pigment.analytics.facebook

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import com.tornelix.pigment.analytics.AnalyticsDispatcher
import com.tornelix.pigment.analytics.Event
import com.tornelix.pigment.analytics.UserProperty
import java.math.BigDecimal
import java.util.Currency

class FacebookDispatcher(val application: Application) : AnalyticsDispatcher {
  private lateinit var facebook: FacebookAnalyticsWrapper

  val kit = FacebookKit

  override fun init() {
    facebook = FacebookAnalyticsWrapperImpl(application)
  }

  override fun setUserProperties(vararg properties: UserProperty) {
    // User properties aren't sent to Facebook.
  }

  /**
   * Copies each entry into the Bundle using the put method that matches its runtime type, and an
   * empty map gives an empty Bundle. Any other value type throws RuntimeException, so one
   * unsupported parameter stops the whole event from being logged.
   */
  fun Map<String, Any>.toBundle() = Bundle().also { b ->
    forEach { (key, value) ->
      when (value) {
        is Int -> b.putInt(key, value)
        is Float -> b.putFloat(key, value)
        is Double -> b.putDouble(key, value)
        is Long -> b.putLong(key, value)
        is String -> b.putString(key, value)
        is Boolean -> b.putBoolean(key, value)
        else -> throw RuntimeException("unknown value type: ${value.javaClass.simpleName}")
      }
    }
  }

  override fun trackEvent(event: Event) {
    // A null name means the event has no Facebook form, so it is skipped without logging.
    val eventName = event.getEventName(kit) ?: return
    when (eventName) {
      FacebookKit.PURCHASE -> {
        val params = event.getParameters(kit).toMutableMap()
        // REVENUE is removed from the mutable copy so it is not sent again inside the bundle. A
        // missing key or a value of the wrong type throws IllegalArgumentException instead of
        // logging.
        val revenue = if (params.containsKey(FacebookKit.REVENUE)) {
          params.remove(FacebookKit.REVENUE) as? FacebookKit.Revenue
              ?: throw IllegalArgumentException("FacebookKit.Param.REVENUE parameter value must be of type FacebookKit.Revenue.")
        } else {
          throw IllegalArgumentException("FacebookKit.Event.PURCHASE event must contain a FacebookKit.Param.REVENUE parameter.")
        }
        facebook.logPurchase(revenue.value, revenue.currency, params.toBundle())
      }
      else -> {
        // Leading spaces and underscores are dropped, the name is cut to 40 characters, and then
        // any character other than letters, digits, hyphens and whitespace becomes an underscore.
        // For example, " _my event!" becomes "my event!" and then "my event_".
        val name = eventName.dropWhile { it == ' ' || it == '_' }.take(40).replace("[^a-zA-Z0-9\\-\\s]".toRegex(), "_")
        facebook.logEvent(name, event.getParameters(kit).toBundle())
      }
    }
  }

  override fun trackInstall(context: Context, intent: Intent) {
    // Installs aren't tracked here.
  }

  /**
   * Building the wrapper sets the SDK flags and activates the app, so each call to init repeats
   * these steps.
   */
  internal class FacebookAnalyticsWrapperImpl(application: Application) : FacebookAnalyticsWrapper {
    private val analytics = AppEventsLogger.newLogger(application)

    init {
      FacebookSdk.setIsDebugEnabled(false)
      FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
      AppEventsLogger.activateApp(application)
    }

    override fun logEvent(name: String, bundle: Bundle?) {
      analytics.logEvent(name, bundle)
    }

    override fun logPurchase(value: BigDecimal, currency: Currency, bundle: Bundle?) {
      analytics.logPurchase(value, currency, bundle)
    }
  }

  // Thin wrapper over AppEventsLogger.
  interface FacebookAnalyticsWrapper {
    fun logEvent(name: String, bundle: Bundle?)
    fun logPurchase(value: BigDecimal, currency: Currency, bundle: Bundle?)
  }
}
