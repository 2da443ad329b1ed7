package com.tornelix.pigment.about

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.FacebookSdk
import com.tornelix.pigment.R
import com.tornelix.pigment.features.library.library.search.LibrarySearchFragment
import com.tornelix.pigment.startAppProcess
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

  @Before
  fun startProcess() {
    startAppProcess()
    onboardingDone()
  }

  @After
  fun quietFacebook() = FacebookSdk.setIsDebugEnabled(false)

  private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

  /** Waits for the analytics work thread to hand a line containing [text] to the kit. */
  private fun awaitLog(tag: String, text: String) {
    repeat(100) {
      if (logs(tag).any { text in it }) return
      Thread.sleep(50)
    }
    throw AssertionError("no '$text' in $tag: ${logs(tag)}")
  }

  @Test
  fun theSubscriptionStateAndASearchReachFirebaseAndFacebook() {
    val home = launchHome()
    // Home learns the user is not subscribed; Firebase gets that as a user property.
    awaitLog("FA", "Setting user property: subscribed, false")

    // Facebook's SDK writes the events it creates to logcat in debug mode.
    FacebookSdk.setIsDebugEnabled(true)
    home.binding.toolbar.menu.performIdentifierAction(R.id.library_search, 0)
    idleMain()
    val search = home.supportFragmentManager.fragments.filterIsInstance<LibrarySearchFragment>().single()
    // The suggestions come from remote config; tapping one searches for it.
    findText(search.requireView(), "flowers")!!.performClick()
    idleMain()

    awaitLog("FA", "Logging event: searched, Bundle[{search_term=flowers}]")
    awaitLog("FacebookSDK.AppEvents", "\"_eventName\":\"Searched\"")
    assertTrue(logs("FacebookSDK.AppEvents").any { "\"fb_search_string\":\"flowers\"" in it })
  }

  private fun findText(view: View, text: String): View? = when {
    view is TextView && view.text.toString() == text -> generateSequence(view as View) { it.parent as? View }
        .firstOrNull { it.hasOnClickListeners() } ?: view
    view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
    else -> null
  }
}
