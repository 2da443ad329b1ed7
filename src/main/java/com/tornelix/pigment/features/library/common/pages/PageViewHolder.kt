/*
 * Holds the views of one page row. It shows or hides the premium and restart views, loads the
 * thumbnail, and asks the user to confirm a restart.
 */
package com.tornelix.pigment.features.library.common.pages

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import coil.ImageLoader
import coil.request.ImageRequest
import com.tornelix.pigment.R
import com.tornelix.pigment.features.library.databinding.RowPageBinding
import com.xwray.groupie.GroupieViewHolder

class PageViewHolder(val imageLoader: ImageLoader,
    binding: RowPageBinding) : GroupieViewHolder(binding.rootView) {

  val image = binding.image
  val premium = binding.premium
  val restart = binding.restart
  /**
   * This is set only by render. Reading it before the first render throws.
   */
  lateinit var pageViewItem: PageViewItem

  fun confirmRestart(onConfirm: (PageViewHolder) -> Unit) {
    AlertDialog.Builder(itemView.context)
        .setTitle(R.string.restart_page_confirmation_title)
        .setMessage(R.string.restart_page_confirmation_message)
        .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
        .setPositiveButton(android.R.string.ok) { dialog, _ ->
          dialog.dismiss()
          // The dialog is closed before the callback runs. The holder is passed to the callback so
          // it can read the page bound at that moment.
          onConfirm(this@PageViewHolder)
        }
        .show()
  }

  fun render(pageViewItem: PageViewItem) {
    this.pageViewItem = pageViewItem
    val freePage = pageViewItem.isLocked
    // The premium view is visible exactly when the page is locked.
    premium.isVisible = freePage
    restart.isVisible = pageViewItem.canRestart

    // Coil loads the thumbnail in the background and puts it into the image view when it is ready.
    imageLoader.enqueue(
        ImageRequest.Builder(image.context)
            .data(pageViewItem.thumbnailUrl)
            .target(image)
            .build())

  }
}
