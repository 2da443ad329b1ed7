/*
 * Declares a parcelable item that has an id, a cost and a free flag.
 */
package com.tornelix.pigment.data

import android.os.Parcelable

interface Purchasable : Parcelable {
  fun id(): String
  fun cost(): Long
  fun free(): Boolean
}
