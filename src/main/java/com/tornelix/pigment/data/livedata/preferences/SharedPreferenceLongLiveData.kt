/*
 * Supplies the Long read that SharedPreferenceLiveData uses for one preference key.
 */
package com.tornelix.pigment.data.livedata.preferences

import android.content.SharedPreferences
import com.tornelix.pigment.livedata.SharedPreferenceLiveData

class SharedPreferenceLongLiveData(sharedPrefs: SharedPreferences,
  key: String, defValue: Long)
  : SharedPreferenceLiveData<Long>
(sharedPrefs, key, defValue) {
  /**
   * defaultValue must be a Long or the cast throws; it is returned when the key is absent.
   */
  override fun getValueFromPreferences(key: String, defaultValue: Any?): Long
      = sharedPrefs.getLong(key, defaultValue as Long)
}
