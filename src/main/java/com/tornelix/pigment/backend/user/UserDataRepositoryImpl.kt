/*
 * Keeps the given shared preferences and analytics. It binds the install_campaign preference to a
 * SharedPreferenceStringLiveData, passing null as its third argument.
 */
package com.tornelix.pigment.backend.user

import android.content.SharedPreferences
import com.tornelix.pigment.analytics.Analytics
import com.tornelix.pigment.livedata.SharedPreferenceStringLiveData

class UserDataRepositoryImpl(
  val sharedPrefs: SharedPreferences,
  val analytics: Analytics
) {
  private val installCampaign = SharedPreferenceStringLiveData(sharedPrefs, "install_campaign", null)
}
