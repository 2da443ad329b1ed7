/*
 * Supplies the Boolean read that SharedPreferenceLiveData uses for one preference key.
 */
package com.tornelix.pigment.data.livedata.preferences

import android.content.SharedPreferences
import com.tornelix.pigment.livedata.SharedPreferenceLiveData

class SharedPreferenceBooleanLiveData(sharedPrefs: SharedPreferences,
  key: String, defValue: Boolean)
  : SharedPreferenceLiveData<Boolean>
(sharedPrefs, key, defValue) {
  /**
   * defaultValue must be a Boolean or the cast throws; it is returned when the key is absent.
   */
  override fun getValueFromPreferences(key: String, defaultValue: Any?): Boolean
      = sharedPrefs.getBoolean(key, defaultValue as Boolean)
}
