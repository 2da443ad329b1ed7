/*
 * Checks that the library search item in Home's toolbar is visible with the remote config defaults
 * and hidden once an override list turns this device off. Values a test puts in testValues are
 * cleared after it, so the next test sees the defaults again.
 */
package com.tornelix.pigment.about

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tornelix.pigment.R
import com.tornelix.pigment.startAppProcess
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExperimentTest {

  @Before
  fun startProcess() {
    startAppProcess()
    onboardingDone()
  }

  @After
  fun clearRemoteValues() = FirebaseRemoteConfig.testValues.clear()

  private fun searchButtonShown(): Boolean {
    val home = launchHome()
    // The menu is rebuilt and the main looper idled so that the item's visibility follows the
    // current config before it is read.
    home.invalidateOptionsMenu()
    idleMain()
    return home.binding.toolbar.menu.findItem(R.id.library_search).isVisible
  }

  @Test
  fun theLibrarySearchExperimentShowsTheSearchButtonOnHome() {
    assertTrue(searchButtonShown())
  }

  @Test
  fun aDeviceTheOverridesListTurnsOffGetsNoSearchButton() {
    // Overrides are "<device id>:<true|false>" pairs; this device's ANDROID_ID is 0123456789abcdef.
    FirebaseRemoteConfig.testValues["and_experiment_library_search_overrides"] = "fedcba9876543210:true,0123456789abcdef:false"
    assertFalse(searchButtonShown())
  }
}
