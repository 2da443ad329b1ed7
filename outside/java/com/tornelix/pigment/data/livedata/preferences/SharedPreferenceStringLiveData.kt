package com.tornelix.pigment.data.livedata.preferences

import android.content.SharedPreferences

class SharedPreferenceStringLiveData(sharedPrefs: SharedPreferences,
  key: String, defValue: String)
  : SharedPreferenceLiveData<String>
(sharedPrefs, key, defValue) {
  /**
   * Missing key yields defValue; a non-string stored under key throws ClassCastException.
   */
  override fun getValueFromPreferences(key: String, defValue: String): String
      = sharedPrefs.getString(key, defValue)
}
