/*
 * Groupie item that shows one reward as a card with an optional background image. Like the other
 * consumable rows, createViewHolder sizes the row from a screen-width fraction once per inflated
 * view. It also adds a ripple foreground. bind then writes the card color, background image, title
 * color and text, and icon from the reward on each reuse.
 */
package com.tornelix.pigment.features.consumable.items

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import coil.ImageLoader
import coil.clear
import coil.load
import com.tornelix.pigment.R
import com.tornelix.pigment.features.consumable.ConsumableListItem
import com.xwray.groupie.Item

class RewardItem(
  val imageLoader: ImageLoader,
  val item: ConsumableListItem.Reward
) : Item<RewardItemViewHolder>() {

  /**
   * Row width in pixels, cached on this item instance after the first createViewHolder call; 0f
   * marks it as not yet computed.
   */
  var _targetWidth = 0f

  override fun getLayout() = R.layout.row_consumable_reward

  override fun createViewHolder(itemView: View): RewardItemViewHolder {
    val holder = RewardItemViewHolder(itemView)
    itemView.layoutParams = itemView.layoutParams.apply {
      val context = itemView.context
      if (_targetWidth == 0f) {
        val screenWidth = context.resources.displayMetrics.widthPixels
        // For example, a 1080 px wide screen and a fraction of 0.4 yield 432f, stored and then
        // truncated to 432 px.
        _targetWidth = screenWidth * context.resources.getFraction(R.fraction.consumable_item_width, 1, 1)
      }
      width = _targetWidth.toInt()
    }
    val outValue = TypedValue()
    itemView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    // The theme's selectableItemBackground gives the card visible press feedback.
    holder.container.foreground = itemView.context.getDrawable(outValue.resourceId)
    return holder
  }

  override fun bind(viewHolder: RewardItemViewHolder, position: Int) {
    item.backgroundColor?.let {
      viewHolder.container.setCardBackgroundColor(it)
    } ?: viewHolder.container.setCardBackgroundColor(
        ContextCompat.getColor(viewHolder.itemView.context, R.color.consumable_card_background))


    // The fallback branch runs only when backgroundImageUrl is null, because the let block returns
    // a non-null request.
    item.backgroundImageUrl?.let {
      viewHolder.background.load(it, imageLoader)
    } ?: run {
      // Clearing cancels any Coil request still pending on this recycled view. Without it, a late
      // result from an earlier reward could appear after the drawable is nulled.
      viewHolder.background.clear()
      viewHolder.background.setImageDrawable(null)
    }

    item.textColor?.let {
      viewHolder.title.setTextColor(it)
    } ?: viewHolder.title.setTextColor(Color.BLACK)

    viewHolder.title.text = item.title
    // A null iconUrl shows the bundled play-button drawable instead.
    item.iconUrl?.let {
      viewHolder.image.load(it, imageLoader)
    } ?: viewHolder.image.load(R.drawable.ic_flower_play_button, imageLoader)
  }
}
