// Stand-in for ExoPlayer's DefaultBandwidthMeter (com.google.android.exoplayer2, 2.11-2.12 API),
// which no reachable registry serves. Nothing is decoded or played: see SimpleExoPlayer.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultBandwidthMeter implements BandwidthMeter {
  private static DefaultBandwidthMeter singletonInstance;

  private DefaultBandwidthMeter() {
  }

  public static synchronized DefaultBandwidthMeter getSingletonInstance(Context context) {
    if (singletonInstance == null) {
      singletonInstance = new DefaultBandwidthMeter();
    }
    return singletonInstance;
  }
}
