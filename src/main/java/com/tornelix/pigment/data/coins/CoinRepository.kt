/*
 * Declares a coin balance with spending, a balance stream and a current read.
 */
package com.tornelix.pigment.data.coins

import rx.Observable

interface CoinRepository {
  fun spendCoins(count: Long): Boolean
  fun getCoins(): Observable<Long>
  fun getBalance(): Long
}
