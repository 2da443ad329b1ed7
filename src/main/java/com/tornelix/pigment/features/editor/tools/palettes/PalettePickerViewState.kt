/*
 * An immutable snapshot the picker renders, where premium means still locked for this user.
 */
package com.tornelix.pigment.features.editor.tools.palettes

data class PalettePickerViewState(
    val palettes: List<PaletteItem>,
    val recentColors: List<Int>
) {
  data class PaletteItem(
      val id: String,
      val title: String,
      val colors: List<Int>,
      val premium: Boolean,
      val selected: Boolean
  )
}
