/*
 * Represents one page of a book, with sort order, free flag, asset and thumbnail strings and an
 * optional hero, and can be passed through an Android Parcel. writeToParcel and Creator must keep
 * the same field order, and free travels as an int, 1 or 0.
 */
package com.tornelix.pigment.db.models

import android.os.Parcel
import android.os.Parcelable

data class Page(
        @JvmField val id: String,
        @JvmField val sort: Int,
        @JvmField var free: Boolean,
        @JvmField val asset: String,
        @JvmField val thumb: String,
        @JvmField val hero: String?) : BaseEntity(), Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Page> = Creator()
    }

    class Creator : Parcelable.Creator<Page> {
        /**
         * The !! calls throw if id, asset or thumb read back null. creationDate is never written,
         * so a page read back gets the time of reading.
         */
        override fun createFromParcel(source: Parcel) = Page(
                source.readString()!!,
                source.readInt(),
                source.readInt() != 0,
                source.readString()!!,
                source.readString()!!,
                source.readString())
        override fun newArray(size: Int) = arrayOfNulls<Page>(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(sort)
        dest.writeInt((if (free) 1 else 0))
        dest.writeString(asset)
        dest.writeString(thumb)
        dest.writeString(hero)
    }
}
