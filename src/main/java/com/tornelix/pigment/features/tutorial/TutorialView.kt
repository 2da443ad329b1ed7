/*
 * A tutorial card that shows a title, a description, an optional icon and a thumbnail, which is
 * swapped for a looping video while playing. The init block inflates the layout and hides the icon
 * and the video. setVideoUri only stores the URI. The video is loaded and played only in start,
 * and stop brings back the thumbnail and hides the video.
 */
package com.tornelix.pigment.features.tutorial

import android.content.Context
import android.net.Uri
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import com.tornelix.pigment.R

class TutorialView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private var videoUri: Uri? = null

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
  }

  init {
    // In the layout editor preview nothing is inflated or configured.
    if (!isInEditMode) {
      LayoutInflater.from(context).inflate(R.layout.tutorial_view, this, true)
      findViewById<ImageView>(R.id.icon).visibility = View.GONE
      findViewById<ImageView>(R.id.thumbnail).visibility = View.VISIBLE
      findViewById<VideoView>(R.id.video).visibility = View.GONE
      // Set once here, so every video loaded later by start loops.
      findViewById<VideoView>(R.id.video).setOnPreparedListener { mp -> mp.isLooping = true }
    }
  }

  fun setDescription(resId: Int) {
    findViewById<TextView>(R.id.description).setText(resId)
  }

  fun setIcon(resId: Int) {
    findViewById<ImageView>(R.id.icon).setImageResource(resId)
    // The icon stays hidden until this is called, because init sets it to GONE.
    findViewById<ImageView>(R.id.icon).visibility = View.VISIBLE
  }

  fun setThumbnail(resId: Int) {
    findViewById<ImageView>(R.id.thumbnail).setImageResource(resId)
    findViewById<ImageView>(R.id.thumbnail).visibility = View.VISIBLE
  }

  fun setTitle(resId: Int) {
    findViewById<TextView>(R.id.title).setText(resId)
  }

  fun setVideoOnTop(isOnTop: Boolean) {
    // Places the video's surface above the window, so it is not covered by the card's other views.
    findViewById<VideoView>(R.id.video).setZOrderOnTop(isOnTop)
  }

  fun setVideoUri(videoUri: Uri) {
    this.videoUri = videoUri
  }

  fun start() {
    // Without a stored URI, start does nothing and the thumbnail stays visible.
    if (videoUri != null) {
      findViewById<VideoView>(R.id.video).setVideoURI(videoUri)
      findViewById<VideoView>(R.id.video).start()
      findViewById<VideoView>(R.id.video).visibility = View.VISIBLE
      // INVISIBLE rather than GONE keeps the thumbnail's space in the layout while the video
      // plays.
      findViewById<ImageView>(R.id.thumbnail).visibility = View.INVISIBLE
    }
  }

  fun stop() {
    findViewById<ImageView>(R.id.thumbnail).visibility = View.VISIBLE
    findViewById<VideoView>(R.id.video).stopPlayback()
    // stop can be called repeatedly, and each call leaves the view in its starting state with the
    // thumbnail shown.
    findViewById<VideoView>(R.id.video).visibility = View.GONE
  }
}
