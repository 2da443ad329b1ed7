/*
 * Long-typed preference LiveData: values come from getLong on the key, with defaultValue cast to
 * Long as the fallback.
 */
package com.tornelix.pigment.livedata

import android.content.SharedPreferences

class SharedPreferenceLongLiveData(sharedPrefs: SharedPreferences, key: String, defaultValue: Long) : SharedPreferenceLiveData<Long>(sharedPrefs, key, defaultValue) {

  override fun getValueFromPreferences(key: String, defaultValue: Any?): Long {
    return sharedPrefs.getLong(key, defaultValue as Long)
  }
}
