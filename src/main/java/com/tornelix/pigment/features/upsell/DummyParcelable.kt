/*
 * A Purchasable carrying only an id that can cross a Parcel; it is never free and priced beyond
 * any coin balance.
 */
package com.tornelix.pigment.features.upsell

import android.os.Parcel
import android.os.Parcelable
import com.tornelix.pigment.data.Purchasable

class DummyParcelable(private val id: String) : Purchasable {

  override fun id() = id

  override fun free() = false

  /** Not for sale with coins: no balance covers it. */
  override fun cost() = Long.MAX_VALUE

  override fun describeContents() = 0

  /**
   * The id is the only state written, and CREATOR reads it back as the sole field.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<DummyParcelable> = object : Parcelable.Creator<DummyParcelable> {
      override fun createFromParcel(source: Parcel): DummyParcelable = DummyParcelable(source.readString())
      override fun newArray(size: Int): Array<DummyParcelable?> = arrayOfNulls(size)
    }
  }
}
