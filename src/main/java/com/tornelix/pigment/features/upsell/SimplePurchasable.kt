/*
 * Holds an identifier, a free flag and a cost for a Purchasable, and writes itself into a Parcel
 * through writeToParcel, from which CREATOR builds a new instance.
 */
package com.tornelix.pigment.features.upsell

import android.os.Parcel
import android.os.Parcelable
import com.tornelix.pigment.data.Purchasable

class SimplePurchasable(private val id: String,
                        private val free: Boolean = false,
                        private val cost: Long = 0) : Purchasable {

    override fun id(): String = id

    override fun free(): Boolean = free

    override fun cost(): Long = cost

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Free is stored as 0 and paid as 1; createFromParcel decodes the same way, so the two
        // must change together.
        dest.writeInt(if (free) 0 else 1)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<SimplePurchasable> = object : Parcelable.Creator<SimplePurchasable> {
            // Reads the fields in the order writeToParcel wrote them: the id first, then the flag.
            override fun createFromParcel(source: Parcel): SimplePurchasable =
                    SimplePurchasable(source.readString(), source.readInt() == 0)

            override fun newArray(size: Int): Array<SimplePurchasable?> = arrayOfNulls(size)
        }
    }
}
