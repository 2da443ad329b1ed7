/*
 * Purchasable that carries only an id. It is never free and prices itself at Long.MAX_VALUE, so no
 * coin balance can reach it. writeToParcel stores just the id, and CREATOR rebuilds an instance by
 * reading that one string, so both must change together if fields are added.
 */
package com.tornelix.pigment.features.upsell

import android.os.Parcel
import android.os.Parcelable

import com.tornelix.pigment.data.Purchasable

import kotlin.jvm.JvmField

class DummyPurchasable(
  id: String
) : Purchasable {

  private val purchasableId: String = id

  override fun id(): String {
    return purchasableId
  }

  override fun free(): Boolean {
    return false
  }

  /**
   * Not for sale with coins: no balance covers it.
   */
  override fun cost(): Long {
    return Long.MAX_VALUE
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(purchasableId)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<DummyPurchasable> = object : Parcelable.Creator<DummyPurchasable> {
      override fun createFromParcel(source: Parcel): DummyPurchasable {
        // readString yields a platform type, so a null here fails the non-null id parameter at
        // construction.
        return DummyPurchasable(source.readString())
      }

      // arrayOfNulls gives the typed, null-filled array that Parcelable array reading fills in.
      override fun newArray(size: Int): Array<DummyPurchasable?> {
        return arrayOfNulls(size)
      }
    }
  }

}
