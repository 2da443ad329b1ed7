// Stand-in for ExoPlayer's DefaultRenderersFactory (com.google.android.exoplayer2, 2.11-2.12 API),
// which no reachable registry serves. Nothing is decoded or played: see SimpleExoPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {
  public DefaultRenderersFactory(Context context) {
  }
}
