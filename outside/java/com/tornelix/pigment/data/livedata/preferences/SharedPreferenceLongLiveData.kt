package com.tornelix.pigment.data.livedata.preferences

import android.content.SharedPreferences

class SharedPreferenceLongLiveData(sharedPrefs: SharedPreferences,
  key: String, defValue: Long)
  : SharedPreferenceLiveData<Long>
(sharedPrefs, key, defValue) {
  /**
   * Missing key yields defValue; a non-long stored under key throws ClassCastException.
   */
  override fun getValueFromPreferences(key: String, defValue: Long): Long
      = sharedPrefs.getLong(key, defValue)
}
