/*
 * Keeps a coin balance in shared preferences under the "coins" key, read through a LiveData built
 * with the config value and_starting_coins. Adding writes the current value plus the amount, and
 * spending adds a negative amount once the balance covers it.
 */
package com.tornelix.pigment.backend.coins

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import com.tornelix.pigment.config.Config
import com.tornelix.pigment.livedata.SharedPreferenceLiveData
import com.tornelix.pigment.livedata.SharedPreferenceLongLiveData

/**
 * Coin balance stored in shared preferences.
 */
class LocalCoinRepository(
  private val sharedPrefs: SharedPreferences,
  private val config: Config
) : CoinRepository {

  private val coins: SharedPreferenceLiveData<Long> = SharedPreferenceLongLiveData(
      sharedPrefs,
      "coins",
      config.getLong("and_starting_coins")
  )

  override fun addCoins(amount: Long) {
    sharedPrefs.edit().putLong("coins", (coins.value ?: 0L) + amount).apply()
  }

  override fun getCoins(): LiveData<Long> = coins

  override fun spendCoins(amount: Long): Boolean {
    var spent = false
    // Equal amounts pass, so spending 5 from a balance of 5 leaves 0; a null value counts as 0.
    if (amount <= (coins.value ?: 0L)) {
      addCoins(-amount)
      spent = true
    }
    return spent
  }
}
