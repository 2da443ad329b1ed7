package com.tornelix.pigment.data.livedata.preferences

import android.content.SharedPreferences

class SharedPreferenceIntLiveData(sharedPrefs: SharedPreferences,
                                  key: String,
                                  defValue: Int)
  : SharedPreferenceLiveData<Int>(sharedPrefs, key, defValue) {

  /**
   * Falls back to defValue when the key is absent; a non-int stored value throws.
   */
  override fun getValueFromPreferences(key: String, defValue: Int): Int {
    return sharedPrefs.getInt(key, defValue)
  }
}
