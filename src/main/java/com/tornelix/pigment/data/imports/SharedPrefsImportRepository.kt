/*
 * Keeps the import count in SharedPreferences under "imports" and exposes it as LiveData, combined
 * with subscription state through ImportsLiveData.
 */
package com.tornelix.pigment.data.imports

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import com.tornelix.pigment.billing.SubscriptionRepository
import com.tornelix.pigment.config.Config
import com.tornelix.pigment.livedata.SharedPreferenceIntLiveData

class SharedPrefsImportRepository(
    private val sharedPrefs: SharedPreferences,
    private val config: Config,
    private val subsRepository: SubscriptionRepository
) : ImportRepository {

  override fun addImports(i: Int) {
    sharedPrefs.edit {
      // With no stored value the sum starts from 0, so addImports(5) on empty prefs stores 5
      // instead of adding to the free allowance.
      val imports = sharedPrefs.getInt("imports", 0)
      putInt("imports", imports + i)
    }
  }

  override fun consume(i: Int) {
    // A missing count defaults to the configured free allowance, and this method lowers the count
    // by one only while it is above zero.
    val imports = sharedPrefs.getInt("imports", config.getLong("and_free_imports").toInt())
    if (imports > 0) {
      sharedPrefs.edit {
        putInt("imports", imports - 1)
      }
    }
  }

  override fun getImportsRemaining(): LiveData<Int> {
    val subscribed = subsRepository.getSubscribed()
    val imports = SharedPreferenceIntLiveData(sharedPrefs, "imports",
        config.getLong("and_free_imports").toInt())

    return ImportsLiveData(subscribed, imports)
  }
}
