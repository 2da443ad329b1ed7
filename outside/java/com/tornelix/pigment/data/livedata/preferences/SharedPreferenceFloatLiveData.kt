package com.tornelix.pigment.data.livedata.preferences

import android.content.SharedPreferences

class SharedPreferenceFloatLiveData(sharedPrefs: SharedPreferences,
  key: String, defValue: Float)
  : SharedPreferenceLiveData<Float>
(sharedPrefs, key, defValue) {
  /**
   * Missing key yields defValue; a non-float stored under key throws ClassCastException.
   */
  override fun getValueFromPreferences(key: String, defValue: Float): Float
      = sharedPrefs.getFloat(key, defValue)
}
