/*
 * User inputs from the palette picker, passed from the fragment into the view model's onAction.
 */
package com.tornelix.pigment.features.editor.tools.palettes

sealed class PalettePickerViewActions {
  data class PalettePicked(val paletteId: String, val color: Int) : PalettePickerViewActions()
  data class RecentColorPicked(val color: Int) : PalettePickerViewActions()
  object SamplerClicked : PalettePickerViewActions()
}
