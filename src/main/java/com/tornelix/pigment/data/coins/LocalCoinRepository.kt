/*
 * Keeps the coin balance in a BehaviorSubject seeded from SharedPreferences and writes each
 * emitted value back, so spends persist and getCoins subscribers see every change.
 */
package com.tornelix.pigment.data.coins

import android.content.SharedPreferences

import com.tornelix.pigment.config.Config

import rx.Observable
import rx.subjects.BehaviorSubject

class LocalCoinRepository(val sharedPrefs: SharedPreferences, private val config: Config) : CoinRepository {

  private val KEY_COINS = "coins"

  private val coinSubject: BehaviorSubject<Long> = BehaviorSubject.create(
      sharedPrefs.getLong(KEY_COINS, 0))

  /**
   * Because the subject replays its current value, this subscription also writes the seeded
   * balance back once at construction.
   */
  init {
    // persist every balance change
    coinSubject.subscribe { count -> sharedPrefs.edit().putLong(KEY_COINS, count).apply() }
  }

  override fun getBalance(): Long = coinSubject.value

  override fun spendCoins(count: Long): Boolean {
    val current = coinSubject.value
    // Spending the whole balance is allowed, so 5 of 5 leaves 0, while 6 of 5 returns false and
    // leaves the balance unchanged.
    if (count <= current) {
      coinSubject.onNext(current - count)
      return true
    }
    return false
  }

  override fun getCoins(): Observable<Long> {
    return coinSubject.asObservable()
  }
}
