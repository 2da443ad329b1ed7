/*
 * Feeds a RecyclerView with one row per brush followed by a single mask-settings row. The layout
 * resource id doubles as the view type, so onCreateViewHolder picks the holder kind from it and
 * onBindViewHolder from the holder's class. Brush row clicks go into brushClicks. Mask radio
 * clicks go straight into the shared maskSelections subject, whose latest value also picks which
 * radio is checked on bind. maskEnabled turns the automatic option on or off.
 */
package com.tornelix.pigment.features.editor.tools

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.RecyclerView.ViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.MaskType
import com.tornelix.pigment.features.editor.brushes.Brush

import rx.Observer
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

class BrushPickerAdapter(
    val brushes: List<Brush>,
    val selectedBrush: Brush?,
    val maskSelections: BehaviorSubject<MaskType>,
    val maskEnabled: BehaviorSubject<Boolean>
) : RecyclerView.Adapter<ViewHolder>() {

  val brushClicks = PublishSubject.create<Brush>()

  /**
   * The extra item is the trailing mask row, so an empty brush list still shows that row.
   */
  override fun getItemCount() = brushes.size + 1

  /**
   * With 3 brushes, positions 0 to 2 get row_brush and position 3 gets row_mask_settings.
   */
  override fun getItemViewType(position: Int) =
      if (position < brushes.size) R.layout.row_brush else R.layout.row_mask_settings

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
    return if (viewType == R.layout.row_brush) {
      BrushViewHolder(view, brushClicks)
    } else {
      MaskViewHolder(view, maskSelections, maskEnabled)
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    if (holder is BrushViewHolder) {
      val brush = brushes[position]
      // The match uses Brush equality, and a null selectedBrush marks no row as selected.
      holder.bind(brush, brush == selectedBrush)
    } else if (holder is MaskViewHolder) {
      holder.bind(maskSelections.value)
    }
  }

  class BrushViewHolder(itemView: View, val clicks: Observer<Brush>) : ViewHolder(itemView),
      View.OnClickListener {

    /**
     * Set only in bind, so onClick sends nothing for a tap before the first bind.
     */
    var brush: Brush? = null

    val selected: ImageView = itemView.findViewById(R.id.selected)
    val title: TextView = itemView.findViewById(R.id.title)
    val sample: ImageView = itemView.findViewById(R.id.sample)
    val premium: ImageView = itemView.findViewById(R.id.premium)

    init {
      itemView.setOnClickListener(this)
    }

    fun bind(brush: Brush, selected: Boolean) {
      this.brush = brush
      title.text = brush.displayName
      sample.setImageResource(brush.sample);
      // INVISIBLE keeps the icon's space, so the row layout is the same whether or not the icon
      // shows.
      premium.visibility = if (brush.premium) View.VISIBLE else View.INVISIBLE
      this.selected.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    override fun onClick(v: View?) {
      brush?.let { clicks.onNext(it) }
    }
  }

  /**
   * The adapter passes maskSelections as clicks, so choosing a radio updates the shared mask type
   * directly.
   */
  class MaskViewHolder(
      itemView: View,
      val clicks: Observer<MaskType>,
      val maskEnabled: BehaviorSubject<Boolean>
  ) : ViewHolder(itemView), View.OnClickListener {

    val automatic: RadioButton = itemView.findViewById(R.id.automatic)
    val freehand: RadioButton = itemView.findViewById(R.id.freehand)

    init {
      automatic.setOnClickListener(this)
      freehand.setOnClickListener(this)

      // BehaviorSubject replays its latest value on subscribe, so this runs at once and on every
      // later change, also checking freehand whenever the mask is disabled.
      maskEnabled.subscribe {
        automatic.isEnabled = it
        if (!it) freehand.isChecked = true
      }
    }

    fun bind(maskType: MaskType) {
      when (maskType) {
        // RadioButton.toggle only checks a button and never unchecks it, so rebinding the same
        // type leaves it checked; other MaskType values change nothing.
        MaskType.AUTO -> automatic.toggle()
        MaskType.NONE -> freehand.toggle()
        else -> {
          // no-op
        }
      }
    }

    override fun onClick(v: View?) {
      // Matches the clicked view against the two buttons, and any other view sends nothing.
      val type = when (v) {
        automatic -> MaskType.AUTO
        freehand -> MaskType.NONE
        else -> null
      }
      if (type != null) clicks.onNext(type)
    }
  }
}
