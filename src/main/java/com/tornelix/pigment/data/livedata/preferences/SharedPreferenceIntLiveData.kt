/*
 * LiveData that exposes a SharedPreferences int under the key and default passed to the base
 * class.
 */
package com.tornelix.pigment.data.livedata.preferences

import android.content.SharedPreferences
import com.tornelix.pigment.livedata.SharedPreferenceLiveData

class SharedPreferenceIntLiveData(sharedPrefs: SharedPreferences,
                                  key: String,
                                  defValue: Int)
  : SharedPreferenceLiveData<Int>(sharedPrefs, key, defValue) {

  override fun getValueFromPreferences(key: String, defaultValue: Any?): Int {
    // The cast throws ClassCastException if the stored default is not an Int.
    return sharedPrefs.getInt(key, defaultValue as Int)
  }
}
