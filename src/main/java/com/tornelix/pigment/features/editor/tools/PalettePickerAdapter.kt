/*
 * Shows a vertical list whose first row holds recent colors and a sample button, followed by one
 * row per palette. Clicks are not handled here but forwarded into the PublishSubjects passed in,
 * so whoever subscribes decides what a selection means. Row kind is chosen by position, and the
 * layout id doubles as the view type, so onCreateViewHolder can inflate it directly and pick the
 * matching holder.
 */
package com.tornelix.pigment.features.editor.tools

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.tornelix.pigment.R
import com.tornelix.pigment.model.Palette
import com.tornelix.pigment.features.editor.views.ColorView
import rx.subjects.PublishSubject

class PalettePickerAdapter(
    val palettes: List<Palette>,
    val selectedPalette: Palette?,
    val recentColors: List<Int>,
    val paletteClicks: PublishSubject<Palette>,
    val recentColorClicks: PublishSubject<Int>,
    val sampleClicks: PublishSubject<Unit>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position 0 is always the recent-colors row and every other position is a palette, so the
     * returned layout id is the view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> R.layout.row_recent_colors
            else -> R.layout.row_palette
        }
    }

    override fun getItemCount(): Int {
        // The extra item is the recent-colors row, so three palettes give four rows.
        return palettes.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.row_recent_colors -> RecentColorsViewHolder(view, recentColorClicks, sampleClicks)
            else -> PaletteViewHolder(view, paletteClicks)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RecentColorsViewHolder -> holder.bind(recentColors)
            is PaletteViewHolder -> {
                // Subtract one to skip the recent-colors row: position 2 maps to palettes[1].
                val palette = palettes[position - 1]
                // Selection is decided with equals against the palette given at construction, so a
                // null selectedPalette marks no row.
                holder.bind(palette, palette == selectedPalette)
            }
        }
    }

    /**
     * Draws one palette as a title, up to nine swatches, a selected marker and a premium badge,
     * and emits the bound palette when the row is tapped.
     */
    class PaletteViewHolder(itemView: View, val paletteClicks: PublishSubject<Palette>) : RecyclerView.ViewHolder(itemView), View.OnClickListener{
        private val selectedView: View
        private val colorViews: List<ColorView>
        private val titleView: TextView
        private val premiumView: ImageView
        /**
         * Set in bind and read by onClick, so a click before any bind emits nothing.
         */
        private var palette: Palette? = null

        init {
            selectedView = itemView.findViewById(R.id.selected)
            titleView = itemView.findViewById(R.id.title) as TextView
            colorViews = listOf(
                itemView.findViewById(R.id.color1) as ColorView,
                itemView.findViewById(R.id.color2) as ColorView,
                itemView.findViewById(R.id.color3) as ColorView,
                itemView.findViewById(R.id.color4) as ColorView,
                itemView.findViewById(R.id.color5) as ColorView,
                itemView.findViewById(R.id.color6) as ColorView,
                itemView.findViewById(R.id.color7) as ColorView,
                itemView.findViewById(R.id.color8) as ColorView,
                itemView.findViewById(R.id.color9) as ColorView)
            premiumView = itemView.findViewById(R.id.premium) as ImageView
            itemView.setOnClickListener(this)
        }

        fun bind(palette: Palette, isSelected: Boolean) {
            this.palette = palette
            // INVISIBLE keeps the marker's space so titles stay aligned between selected and
            // unselected rows.
            selectedView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            premiumView.visibility = if(palette.premium) View.VISIBLE else View.GONE
            titleView.text = palette.title
            // Swatches past the palette's size are hidden but keep their space, so a five-color
            // palette leaves slots six to nine blank.
            colorViews.forEachIndexed { index, view ->
                view.visibility = if (index < palette.colors.size) View.VISIBLE else View.INVISIBLE
            }
            palette.colors.forEachIndexed { index, color ->
                colorViews[index].setColor(color)
            }
        }

        override fun onClick(v: View?) {
            palette?.let { paletteClicks.onNext(it) }
        }
    }

    /**
     * Fills up to seven swatches with recent colors; tapping a swatch emits its color, and tapping
     * the sample button emits on sampleClicks.
     */
    class RecentColorsViewHolder(itemView: View, val recentColorClicks: PublishSubject<Int>, val sampleClicks: PublishSubject<Unit>) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private val sampleButton: ImageButton
        private val recentColorViews: List<ColorView>

        init {
            sampleButton = itemView.findViewById(R.id.sample_button) as ImageButton
            sampleButton.setOnClickListener(this)
            recentColorViews = listOf(
                itemView.findViewById(R.id.recent_color1) as ColorView,
                itemView.findViewById(R.id.recent_color2) as ColorView,
                itemView.findViewById(R.id.recent_color3) as ColorView,
                itemView.findViewById(R.id.recent_color4) as ColorView,
                itemView.findViewById(R.id.recent_color5) as ColorView,
                itemView.findViewById(R.id.recent_color6) as ColorView,
                itemView.findViewById(R.id.recent_color7) as ColorView)
            recentColorViews.forEach { it.setOnClickListener(this) }
        }

        fun bind(recentColors: List<Int>) {
            recentColors.forEachIndexed { i, color ->
                recentColorViews[i].setColor(color)
            }
        }

        override fun onClick(v: View?) {
            // The swatches are the only ColorView listeners, so a view's type is enough to tell
            // them from the sample button, which is matched by id.
            when (v) {
                is ColorView -> recentColorClicks.onNext(v.getColor())
                else -> if (v?.id == R.id.sample_button) sampleClicks.onNext(null)
            }
        }
    }
}
