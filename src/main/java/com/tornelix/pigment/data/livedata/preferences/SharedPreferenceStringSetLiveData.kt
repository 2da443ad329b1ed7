/*
 * Supplies the string set read that SharedPreferenceLiveData uses for one preference key.
 */
package com.tornelix.pigment.data.livedata.preferences

import android.content.SharedPreferences
import com.tornelix.pigment.livedata.SharedPreferenceLiveData

class SharedPreferenceStringSetLiveData(sharedPrefs: SharedPreferences,
  key: String, defValue: MutableSet<String>)
  : SharedPreferenceLiveData<MutableSet<String>>
(sharedPrefs, key, defValue) {
  /**
   * defaultValue must be a MutableSet or the cast throws; it is returned when the key is absent,
   * and the element type is not checked at runtime.
   */
  override fun getValueFromPreferences(key: String, defaultValue: Any?): MutableSet<String>
      = sharedPrefs.getStringSet(key, defaultValue as MutableSet<String>)
}
