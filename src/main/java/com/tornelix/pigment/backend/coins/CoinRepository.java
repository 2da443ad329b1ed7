/*
 * Coin balance as LiveData. spendCoins reports whether the spend succeeded.
 */
package com.tornelix.pigment.backend.coins;

import androidx.lifecycle.LiveData;

public interface CoinRepository {
    LiveData<Long> getCoins();
    void addCoins(long amount);
    boolean spendCoins(long amount);
}
