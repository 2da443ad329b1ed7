/*
 * Wraps a Page with an optional View and a cost so it can act as a Purchasable and travel in a
 * Parcel; id and free status come from the page, cost from the constructor.
 */
package com.tornelix.pigment.features.home.library

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.tornelix.pigment.data.Purchasable
import com.tornelix.pigment.data.model.Page

class SelectedPage(
    val page: Page,
    private val view: View? = null,
    private val cost: Long = 0
) : Parcelable, Purchasable {

    override fun id() = page.id
    override fun free() = page.free
    override fun cost() = cost

    override fun describeContents() = 0

    /**
     * Only the page is written, so a copy read back through CREATOR has a null view and a cost of
     * 0.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeParcelable(page, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedPage) return false
        // The view takes part in equality, so two wrappers of the same page and cost differ if
        // their views differ.
        return page == other.page && view == other.view && cost == other.cost
    }

    override fun hashCode(): Int {
        var result = page.hashCode()
        result = 31 * result + (view?.hashCode() ?: 0)
        result = 31 * result + cost.hashCode()
        return result
    }

    override fun toString(): String {
        return "SelectedPage(page=$page, view=$view, cost=$cost)"
    }


    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SelectedPage> = object : Parcelable.Creator<SelectedPage> {
            override fun createFromParcel(source: Parcel) = SelectedPage(source.readParcelable(Page::class.java.classLoader))
            override fun newArray(size: Int): Array<SelectedPage?> = arrayOfNulls(size)

        }
    }
}
