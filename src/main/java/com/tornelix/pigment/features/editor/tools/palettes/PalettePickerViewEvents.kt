/*
 * One-shot events the view model sends the palette picker fragment: launch the sampler, close the
 * picker, or open the purchase screen for a chosen palette and color.
 */
package com.tornelix.pigment.features.editor.tools.palettes

import android.os.Parcel
import android.os.Parcelable

sealed class PalettePickerViewEvents {
  object LaunchSampler : PalettePickerViewEvents()
  /**
   * The parcel is hand-written: writeToParcel writes paletteId then color, and createFromParcel
   * must read them back in that same order.
   */
  data class ShowPurchaseDialog(val paletteId: String, val color: Int) : PalettePickerViewEvents(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(paletteId)
      parcel.writeInt(color)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<ShowPurchaseDialog> {
      override fun createFromParcel(parcel: Parcel): ShowPurchaseDialog {
        return ShowPurchaseDialog(parcel.readString()!!, parcel.readInt())
      }

      override fun newArray(size: Int): Array<ShowPurchaseDialog?> {
        return arrayOfNulls(size)
      }
    }
  }

  object Dismiss : PalettePickerViewEvents()
}
