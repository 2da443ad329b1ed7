/*
 * Abstracts a rewarded ad: it is loaded by ad unit ID, shown, and reports back through callbacks
 * for load failure, reward and start.
 */
package com.tornelix.pigment.ads.rewards;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Represents a reward ad.
 */
public interface RewardAd {
  void loadAdUnit(String adUnitId);
  void show();
  void setOnFailedToLoad(Function1<? super Integer, Unit> onFailedToLoad);
  void setOnRewarded(Function2<? super String, ? super Integer, Unit> onRewarded);
  void setOnStarted(Function0<Unit> onStarted);
}
