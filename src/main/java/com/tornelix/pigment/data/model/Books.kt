/*
 * Moshi-serializable layout element that groups a list of book ids under a title, with flags for
 * premium and free visibility. Equality and hashing cover all five properties.
 */
package com.tornelix.pigment.data.model

import io.dradatra.moshkt.api.MoshiSerializable

@MoshiSerializable
class Books : LayoutElement {
  override var type: LayoutType? = null
  override var title: String? = null
  override var showOnPremium: Boolean = false
  override var showOnFree: Boolean = false
  var bookIds: List<String>? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Books) return false

    if (type != other.type) return false
    if (title != other.title) return false
    if (showOnPremium != other.showOnPremium) return false
    if (showOnFree != other.showOnFree) return false
    // Lists compare element by element, so the same ids in a different order are not equal.
    if (bookIds != other.bookIds) return false

    return true
  }

  override fun hashCode(): Int {
    var result = type?.hashCode() ?: 0
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (if (showOnPremium) 1 else 0)
    result = 31 * result + (if (showOnFree) 1 else 0)
    // The list hash depends on order, which keeps it consistent with equals above.
    result = 31 * result + (bookIds?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "Books(type=$type, title=$title, showOnPremium=$showOnPremium, showOnFree=$showOnFree, bookIds=$bookIds)"
  }
}
