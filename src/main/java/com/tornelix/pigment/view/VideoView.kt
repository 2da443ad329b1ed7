/*
 * A FrameLayout that inflates view_video and plays a video from the app's assets with ExoPlayer.
 * The player is created each time the view attaches to a window and released when it detaches, so
 * one exists only while the view is attached. Setting uri prepares the current player at once. A
 * uri set before attachment is stored and prepared in onAttachedToWindow. Each prepare builds an
 * extractor media source that reads through an AssetDataSource.
 */
package com.tornelix.pigment.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.AssetDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.tornelix.pigment.R
import com.tornelix.pigment.databinding.ViewVideoBinding

class VideoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

  private var player: SimpleVideoPlayer? = null
  private val binding: ViewVideoBinding
  /**
   * Setting null leaves the current media in place, and a non-null value is prepared right away
   * only while a player exists.
   */
  var uri: Uri? = null
    set(value) {
      field = value
      if (value != null) player?.prepare(value)
    }

  init {
    LayoutInflater.from(context).inflate(R.layout.view_video, this)
    binding = ViewVideoBinding.bind(this)
  }

  public override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // A new player is built on every attach because detaching releases the previous one.
    val player = SimpleVideoPlayer(context)
    uri?.let { player.prepare(it) }
    binding.playerView.player = player.player
    this.player = player
  }

  public override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    binding.playerView.player = null
    player?.player?.release()
    // With the field cleared, a uri set while detached is only stored and is prepared on the next
    // attach.
    player = null
  }

  private class SimpleVideoPlayer(val context: Context) {

    internal val player: SimpleExoPlayer

    init {
      val trackSelector = DefaultTrackSelector()
      val renderersFactory = DefaultRenderersFactory(context)
      val loadControl = DefaultLoadControl()
      player = SimpleExoPlayer.Builder(context, renderersFactory)
          .setBandwidthMeter(DefaultBandwidthMeter.getSingletonInstance(context))
          .setLoadControl(loadControl)
          .setTrackSelector(trackSelector)
          .build()
      // Playback starts by itself once prepare has loaded enough data.
      player.playWhenReady = true
      player.seekToDefaultPosition()
    }

    fun prepare(uri: Uri) {
      val applicationContext = context.applicationContext
      val dataSourceFactory = VideoView.AssetDataSourceFactory(applicationContext)
      // Uses the Matroska extractor factory, and the default extractors only if that factory is
      // null.
      val extractorsFactory = MatroskaExtractor.FACTORY ?: DefaultExtractorsFactory()
      val mediaSource: MediaSource =
        ExtractorMediaSource.Factory(dataSourceFactory).setExtractorsFactory(extractorsFactory)
        .createMediaSource(uri)
      // Replaces any earlier source, so setting a new uri switches the video being played.
      player.setMediaSource(mediaSource)
      player.prepare()
    }
  }

  private class AssetDataSourceFactory(private val context: Context) : DataSource.Factory {

    override fun createDataSource(): DataSource {
      // Each data source created reads from the app's assets through the application context
      // passed in by prepare.
      return AssetDataSource(context)
    }
  }
}
