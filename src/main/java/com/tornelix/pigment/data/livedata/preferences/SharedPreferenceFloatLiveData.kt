/*
 * Supplies the Float read that SharedPreferenceLiveData uses for one preference key.
 */
package com.tornelix.pigment.data.livedata.preferences

import android.content.SharedPreferences
import com.tornelix.pigment.livedata.SharedPreferenceLiveData

class SharedPreferenceFloatLiveData(sharedPrefs: SharedPreferences,
  key: String, defValue: Float)
  : SharedPreferenceLiveData<Float>
(sharedPrefs, key, defValue) {
  /**
   * defaultValue must be a Float or the cast throws; it is returned when the key is absent.
   */
  override fun getValueFromPreferences(key: String, defaultValue: Any?): Float
      = sharedPrefs.getFloat(key, defaultValue as Float)
}
