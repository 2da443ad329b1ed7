/*
 * String preference LiveData whose value may be null: getString on the key, falling back to
 * defaultValue, itself nullable.
 */
package com.tornelix.pigment.livedata

import android.content.SharedPreferences

class SharedPreferenceStringLiveData(sharedPrefs: SharedPreferences, key: String, defaultValue: String?) : SharedPreferenceLiveData<String?>(sharedPrefs, key, defaultValue) {

  override fun getValueFromPreferences(key: String, defaultValue: Any?): String? {
    return sharedPrefs.getString(key, defaultValue as String?)
  }
}
