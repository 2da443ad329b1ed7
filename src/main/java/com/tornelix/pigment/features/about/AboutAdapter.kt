/*
 * Shows items as cards with a title, subtitle and background color, and reports a tap on a card's
 * content through listener, passing the card as a shared element named "card". submit replaces the
 * whole list. Each ViewHolder copies listener when it is created, so listener must be set before
 * the list builds its rows.
 */
package com.tornelix.pigment.features.about

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.tornelix.pigment.R

class AboutAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val _items = mutableListOf<Item>()
  var listener: ((Item, List<SharedElement>) -> Unit)? = null

  init {
    setHasStableIds(true)
  }

  fun submit(items: List<Item>) {
    _items.clear()
    _items.addAll(items)
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int = _items.size

  /**
   * Ids come from each item's hashCode, so items with equal hash codes share an id.
   */
  override fun getItemId(position: Int): Long = _items[position].hashCode().toLong()

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    holder as ViewHolder
    val item = _items[position]
    // Stored here so the click handler, set once in init, reports the item this holder currently
    // shows.
    holder.item = item
    holder.itemView.findViewById<TextView>(R.id.title).text = item.title
    holder.itemView.findViewById<TextView>(R.id.subtitle).text = item.subtitle
    holder.itemView.findViewById<CardView>(R.id.card).setCardBackgroundColor(item.color)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return AboutAdapter.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_about_item, parent, false), listener)
  }

  class ViewHolder(itemView: View, val listener: ((Item, List<SharedElement>) -> Unit)?) : RecyclerView.ViewHolder(itemView) {
    var item: Item? = null

    init {
      itemView.findViewById<ConstraintLayout>(R.id.card_content).setOnClickListener {
        item?.let { item ->
          listener?.invoke(item, listOf(SharedElement(itemView.findViewById<CardView>(R.id.card), "card")))
        }
      }
    }
  }
}
