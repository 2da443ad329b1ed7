/*
 * Hosts one tutorial entry by inflating its layout into itself and binding the icon, thumbnail,
 * video, title and description children. The setters fill those children from resources, while
 * setVideoUri only stores a URI. start() then loads that URI, plays it, and swaps the video in for
 * the thumbnail. setVideoUri must be called before start(), or start() does nothing.
 */
package com.tornelix.pigment.features.about.tutorial

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tornelix.pigment.R

class TutorialView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

  val icon: ImageView
  val thumbnail: ImageView
  val video: VideoView
  val title: TextView
  val description: TextView

  private var videoUri: Uri? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.view_tutorial, this, true)
    icon = findViewById(R.id.icon)
    thumbnail = findViewById(R.id.thumbnail)
    video = findViewById(R.id.video)
    title = findViewById(R.id.title)
    description = findViewById(R.id.description)

    // The layout preview skips this block, so children keep their XML visibility there. At runtime
    // only the thumbnail shows until start().
    if (!isInEditMode) {
      icon.visibility = View.GONE
      thumbnail.visibility = View.VISIBLE

      video.visibility = View.GONE
      // Looping is switched on once the player is prepared, so the clip repeats after each
      // playback.
      video.setOnPreparedListener { it.isLooping = true }
    }
  }

  fun setDescription(resId: Int) {
    description.setText(resId)
  }

  fun setIcon(resId: Int) {
    icon.setImageResource(resId)
    icon.visibility = View.VISIBLE
  }

  fun setThumbnail(resId: Int) {
    thumbnail.setImageResource(resId)
    thumbnail.visibility = View.VISIBLE
  }

  fun setTitle(resId: Int) {
    title.setText(resId)
  }

  fun setVideoOnTop(onTop: Boolean) {
    video.setZOrderOnTop(onTop)
  }

  fun setVideoUri(uri: Uri) {
    // Only stored here; nothing is loaded until start() runs.
    videoUri = uri
  }

  fun start() {
    val uri = videoUri
    // With no URI set, the video stays hidden and the thumbnail stays visible.
    if (uri != null) {
      video.setVideoURI(uri)
      video.start()

      video.visibility = View.VISIBLE
      // INVISIBLE rather than GONE keeps the thumbnail taking part in layout while the video
      // plays.
      thumbnail.visibility = View.INVISIBLE
    }
  }
}
