package com.tornelix.pigment.data.livedata.preferences

import android.content.SharedPreferences

class SharedPreferenceStringSetLiveData(sharedPrefs: SharedPreferences,
  key: String, defValue: MutableSet<String>)
  : SharedPreferenceLiveData<MutableSet<String>>
(sharedPrefs, key, defValue) {
  /**
   * The returned set must not be modified; SharedPreferences does not guarantee consistency
   * otherwise.
   */
  override fun getValueFromPreferences(key: String, defValue: MutableSet<String>): MutableSet<String>
      = sharedPrefs.getStringSet(key, defValue)
}
