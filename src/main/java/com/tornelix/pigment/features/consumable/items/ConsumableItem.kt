/*
 * Groupie item that shows one purchasable consumable as a card. createViewHolder runs once per
 * inflated row: it fixes the row width to a fraction of the screen width and adds a press-feedback
 * foreground. bind runs on every use of a holder and writes the colors, title, price and icon from
 * the consumable.
 */
package com.tornelix.pigment.features.consumable.items

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import coil.ImageLoader
import coil.load
import com.tornelix.pigment.R
import com.tornelix.pigment.features.consumable.ConsumableListItem
import com.xwray.groupie.Item

class ConsumableItem(
  val imageLoader: ImageLoader,
  val consumable: ConsumableListItem.Consumable
) : Item<ConsumableItemViewHolder>() {

  /**
   * Cached row width in pixels, kept only on this item instance; 0f means it has not been computed
   * yet.
   */
  var _targetWidth = 0f

  override fun getLayout() = R.layout.row_consumable_item

  override fun createViewHolder(itemView: View): ConsumableItemViewHolder {
    val holder = ConsumableItemViewHolder(itemView)
    itemView.layoutParams = itemView.layoutParams.apply {
      val context = itemView.context
      if (_targetWidth == 0f) {
        val screenWidth = context.resources.displayMetrics.widthPixels
        // With both bases set to 1, getFraction returns the resource's fraction unscaled. For
        // example, a 1080 px screen and a fraction of 0.4 give 432f, which becomes a width of 432
        // px below.
        _targetWidth = screenWidth * context.resources.getFraction(R.fraction.consumable_item_width, 1, 1)
      }
      width = _targetWidth.toInt()
    }
    val outValue = TypedValue()
    // Resolving with resolveRefs true puts a drawable id in resourceId, so getDrawable can load
    // the theme's press ripple as the card foreground.
    itemView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    holder.container.foreground = itemView.context.getDrawable(outValue.resourceId)
    return holder
  }

  override fun bind(viewHolder: ConsumableItemViewHolder, position: Int) {
    // Each branch sets a value, so a recycled holder never keeps an earlier consumable's colors.
    // The elvis runs only when backgroundColor is null.
    consumable.backgroundColor?.let {
      viewHolder.container.setCardBackgroundColor(it)
    } ?: viewHolder.container.setCardBackgroundColor(
        ContextCompat.getColor(viewHolder.itemView.context, R.color.consumable_card_background)
    )

    consumable.textColor?.let {
      viewHolder.title.setTextColor(it)
    } ?: viewHolder.title.setTextColor(Color.BLACK)

    viewHolder.title.text = consumable.title
    viewHolder.price.text = consumable.price
    // A missing iconUrl falls back to a bundled coin drawable, loaded through the same
    // ImageLoader.
    if (consumable.iconUrl != null)
      viewHolder.image.load(consumable.iconUrl, imageLoader)
    else
      viewHolder.image.load(R.drawable.ic_coins_level1, imageLoader)
  }
}
