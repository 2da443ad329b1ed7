// Stand-in for ExoPlayer's SimpleExoPlayer (com.google.android.exoplayer2, 2.11-2.12 API), which no
// reachable registry serves. Nothing is decoded or played: see SimpleExoPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

/** Keeps what it is told (media, playWhenReady, prepared, released) and plays nothing. */
public class SimpleExoPlayer implements Player {
  private boolean playWhenReady;
  private MediaSource mediaSource;
  private boolean prepared;
  private boolean released;

  protected SimpleExoPlayer() {
  }

  public boolean getPlayWhenReady() {
    return playWhenReady;
  }

  public void setPlayWhenReady(boolean playWhenReady) {
    this.playWhenReady = playWhenReady;
  }

  /**
   * Does nothing in this stub, unlike ExoPlayer, which seeks to the current window's default
   * position.
   */
  public void seekToDefaultPosition() {
  }

  public void setMediaSource(MediaSource mediaSource) {
    this.mediaSource = mediaSource;
    prepared = false;
  }

  public void prepare() {
    prepared = mediaSource != null;
  }

  public void release() {
    released = true;
    prepared = false;
  }

  public static final class Builder {
    public Builder(Context context, RenderersFactory renderersFactory) {
    }

    public Builder setBandwidthMeter(BandwidthMeter bandwidthMeter) {
      return this;
    }

    public Builder setLoadControl(LoadControl loadControl) {
      return this;
    }

    public Builder setTrackSelector(TrackSelector trackSelector) {
      return this;
    }

    public SimpleExoPlayer build() {
      return new SimpleExoPlayer();
    }
  }
}
