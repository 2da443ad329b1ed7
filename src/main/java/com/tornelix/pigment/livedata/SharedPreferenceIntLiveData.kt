/*
 * Reads its key as an Int from the shared preferences, falling back to defaultValue, which must be
 * an Int.
 */
package com.tornelix.pigment.livedata

import android.content.SharedPreferences

class SharedPreferenceIntLiveData(sharedPrefs: SharedPreferences, key: String, defaultValue: Int) : SharedPreferenceLiveData<Int>(sharedPrefs, key, defaultValue) {

  override fun getValueFromPreferences(key: String, defaultValue: Any?): Int {
    return sharedPrefs.getInt(key, defaultValue as Int)
  }
}
