/*
 * Shows the launch upsell as its own activity, with a pager of adapter pages tied to tab
 * indicators, a close button that finishes the activity and a trial button that starts a purchase
 * of the weekly SKU. The injected fields are lateinit and onCreate reads them, so they must be
 * injected before onCreate reaches them. For analytics, it records the adapter's aGroup as a user
 * property, registers the analytics manager with billing under "launch_upsell" and logs the upsell
 * as shown on first creation.
 */
package com.tornelix.pigment.features.upsell.launch

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton

import com.tornelix.pigment.R
import com.tornelix.pigment.data.AnalyticsManager
import com.tornelix.pigment.data.billing.BillingManager
import com.tornelix.pigment.data.repository.SubscriptionRepository
import com.tornelix.pigment.injection.Injectable

import javax.inject.Inject

import kotterknife.bindView

class LaunchUpsellDialog : AppCompatActivity(), Injectable {

  @Inject
  lateinit var subscriptionRepo: SubscriptionRepository
  @Inject
  lateinit var billingManager: BillingManager
  @Inject
  lateinit var analyticsManager: AnalyticsManager

  private val container: ConstraintLayout by bindView(R.id.container)
  private val close: ImageButton by bindView(R.id.close)
  private val trial: Button by bindView(R.id.button_trial)
  private val pager: ViewPager by bindView(R.id.pager)
  private val tabs: TabLayout by bindView(R.id.tabs)

  private val adapter = LaunchUpsellAdapter()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_launch_upsell)
    // The orientation lock comes from a boolean resource. When it is false, no orientation is
    // requested and the activity keeps its default.
    if (resources.getBoolean(R.bool.portrait_only)) {
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    // preset user property
    analyticsManager.setUserProperty("lu_image_test_group", adapter.aGroup.toString())

    // Setup viewpager
    pager.adapter = adapter
    // This runs after the adapter is set, so the tabs are built from the adapter's pages.
    tabs.setupWithViewPager(pager)

    // handle doled out insets
    ViewCompat.setOnApplyWindowInsetsListener(container) { _, insets ->
      (close.layoutParams as ViewGroup.MarginLayoutParams).apply {
        // Adds the status bar height to the close button's top margin, so a 24px inset on a 16px
        // margin gives 40px.
        topMargin += insets.systemWindowInsetTop
        // Reassigning layoutParams makes the view lay itself out again with the new margin.
        close.layoutParams = this
      }

      (trial.layoutParams as ViewGroup.MarginLayoutParams).apply {
        bottomMargin += insets.systemWindowInsetBottom
        trial.layoutParams = this
      }

      // Consuming the insets stops them from being passed on to the container's children.
      insets.consumeSystemWindowInsets()
    }

    close.setOnClickListener { finish() }
    // The SKU is looked up at click time, not when the listener is set.
    trial.setOnClickListener { billingManager.initiatePurchase(billingManager.getWeeklySku()) }

    // track purchase
    billingManager.registerAnalyticsManager("launch_upsell", analyticsManager)

    // The bundle is null only on first creation, so a recreation such as a rotation does not log a
    // second show event.
    if (savedInstanceState == null) {
      analyticsManager.showUpsell("launch_upsell")
    }
  }

  override fun onDestroy() {
    // Billing is destroyed before the superclass teardown.
    billingManager.destroy()
    super.onDestroy()
  }
}
