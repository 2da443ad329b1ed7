/*
 * Unwraps the list item carried by a tapped ConsumableItem, RewardItem or UnlockItem row and
 * dispatches it as an ItemSelected action.
 */
package com.tornelix.pigment.features.consumable

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.tornelix.pigment.features.consumable.items.ConsumableItem
import com.tornelix.pigment.features.consumable.items.RewardItem
import com.tornelix.pigment.features.consumable.items.UnlockItem
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener

/**
 * Sends the tapped row's list item to the activity's view model; banner rows are not selectable.
 */
class ConsumableListItemClickListener(
  private val activity: ConsumableListActivity
) : OnItemClickListener {

  override fun onItemClick(item: Item<*>, view: View) {
    // Any other row type returns here without dispatching anything.
    val listItem: ConsumableListItem = when (item) {
      is ConsumableItem -> item.consumable
      is RewardItem -> item.item
      is UnlockItem -> item.item
      else -> return
    }
    // ViewModelProvider scoped to the activity returns the same instance on every tap, so each
    // action reaches the screen's one model rather than a fresh one.
    ViewModelProvider(activity).get(ConsumableListViewModel::class.java)
      .onAction(ConsumableListViewAction.ItemSelected(listItem))
  }
}
