// Stand-in for ExoPlayer's MatroskaExtractor (com.google.android.exoplayer2, 2.11-2.12 API), which
// no reachable registry serves. Nothing is decoded or played: see SimpleExoPlayer.
package com.google.android.exoplayer2.extractor.mkv;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public class MatroskaExtractor {
  public static final ExtractorsFactory FACTORY = new ExtractorsFactory() {
  };

  private MatroskaExtractor() {
  }
}
