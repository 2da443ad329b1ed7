/*
 * Supplies the String read that SharedPreferenceLiveData uses for one preference key.
 */
package com.tornelix.pigment.data.livedata.preferences

import android.content.SharedPreferences
import com.tornelix.pigment.livedata.SharedPreferenceLiveData

class SharedPreferenceStringLiveData(sharedPrefs: SharedPreferences,
  key: String, defValue: String)
  : SharedPreferenceLiveData<String>
(sharedPrefs, key, defValue) {
  /**
   * defaultValue must be a String or the cast throws; it is returned when the key is absent.
   */
  override fun getValueFromPreferences(key: String, defaultValue: Any?): String
      = sharedPrefs.getString(key, defaultValue as String)
}
