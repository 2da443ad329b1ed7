/*
 * Room entity for pages, indexed on free, that also implements Parcelable by hand so a page can be
 * passed between Android components.
 */
package com.tornelix.pigment.data.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Index
import android.arch.persistence.room.PrimaryKey
import android.os.Parcel
import android.os.Parcelable

@Entity(tableName = "pages", indices = [Index("free")])
data class Page(
    @ColumnInfo(name = "page_id") @PrimaryKey val id: String,
    val sort: Int,
    var free: Boolean,
    val asset: String,
    val thumb: String,
    val hero: String?
) : Parcelable {

  /**
   * Field order here is the wire format, and createFromParcel must read in exactly this sequence.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeInt(sort)
    // Parcel has no boolean slot, so free goes out as 1 or 0 and is read back as true for any
    // nonzero int.
    parcel.writeInt(if (free) 1 else 0)
    parcel.writeString(asset)
    parcel.writeString(thumb)
    parcel.writeString(hero)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Page> {
    /**
     * Reads in the same order writeToParcel wrote; reordering either side shifts every later
     * field, for example putting thumb into asset.
     */
    override fun createFromParcel(parcel: Parcel): Page {
      return Page(
          parcel.readString(),
          parcel.readInt(),
          parcel.readInt() != 0,
          parcel.readString(),
          parcel.readString(),
          parcel.readString())
    }

    override fun newArray(size: Int): Array<Page?> {
      return arrayOfNulls(size)
    }
  }
}
