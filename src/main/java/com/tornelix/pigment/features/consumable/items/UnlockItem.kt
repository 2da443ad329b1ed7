/*
 * Groupie item for the row that offers to unlock a page with coins. Its look depends only on the
 * constructor values: canUnlock picks the card color, title text and face icon. The coin count
 * fills a plural cost string. createViewHolder sizes the row from a screen-width fraction once per
 * inflated view and adds a ripple foreground.
 */
package com.tornelix.pigment.features.consumable.items

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.tornelix.pigment.R
import com.tornelix.pigment.features.consumable.ConsumableListItem
import com.xwray.groupie.Item

class UnlockItem(
  val coins: Long?,
  val hasSufficientCoins: Boolean?,
  val item: ConsumableListItem.Unlock
) : Item<UnlockItemViewHolder>() {

  /**
   * Cached row width in pixels for this item instance; 0f means it is still to be computed.
   */
  var _targetWidth = 0f

  /**
   * A null hasSufficientCoins counts as false, so the row then shows the locked state.
   */
  val canUnlock: Boolean = hasSufficientCoins != null && hasSufficientCoins

  override fun getLayout() = R.layout.row_consumable_unlock_item

  override fun createViewHolder(itemView: View): UnlockItemViewHolder {
    val holder = UnlockItemViewHolder(itemView)
    itemView.layoutParams = itemView.layoutParams.apply {
      val context = itemView.context
      // The width is computed only on this instance's first call. For example, a 1080 px screen
      // and a fraction of 0.4 give 432 px.
      if (_targetWidth == 0f) {
        val screenWidth = context.resources.displayMetrics.widthPixels
        _targetWidth = screenWidth * context.resources.getFraction(R.fraction.consumable_item_width, 1, 1)
      }
      width = _targetWidth.toInt()
    }
    val outValue = TypedValue()
    itemView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    holder.container.foreground = itemView.context.getDrawable(outValue.resourceId)
    return holder
  }

  override fun bind(viewHolder: UnlockItemViewHolder, position: Int) {
    // Both branches set a color, so a recycled card never keeps the other state's background.
    if (canUnlock) {
      viewHolder.container.setCardBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.unlock_card_background))
    } else {
      viewHolder.container.setCardBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.locked_card_background))
    }

    val context = viewHolder.container.context
    // A null coins value shows as 0. Long values are narrowed with toInt before use.
    val coinCount = coins?.toInt() ?: 0
    // The count is passed twice: once to choose the locale's plural form (for example one or
    // other) and once as the format argument in the text.
    viewHolder.cost.text = context.resources.getQuantityString(R.plurals.coin_cost, coinCount, coinCount)
    val titleContext = viewHolder.title.context
    // The title and icon follow the same canUnlock test as the card color, so all three always
    // agree.
    if (canUnlock) {
      viewHolder.title.text = titleContext.getText(R.string.color_page)
      viewHolder.icon.setImageResource(R.drawable.ic_happy_face)
    } else {
      viewHolder.title.text = titleContext.getText(R.string.out_of_coins)
      viewHolder.icon.setImageResource(R.drawable.ic_sad_face)
    }
  }
}
