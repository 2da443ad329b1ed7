// Stand-in for ExoPlayer's ExtractorMediaSource (com.google.android.exoplayer2, 2.11-2.12 API),
// which no reachable registry serves. Nothing is decoded or played: see SimpleExoPlayer.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {
  private final Uri uri;

  private ExtractorMediaSource(Uri uri) {
    this.uri = uri;
  }

  public static final class Factory {
    public Factory(DataSource.Factory dataSourceFactory) {
    }

    public Factory setExtractorsFactory(ExtractorsFactory extractorsFactory) {
      return this;
    }

    public ExtractorMediaSource createMediaSource(Uri uri) {
      return new ExtractorMediaSource(uri);
    }
  }
}
