/*
 * Moshi-serializable layout element describing a banner: text, color, image, target URI, and flags
 * for whether it shows to premium or free users. Equality, hashing and toString cover all eight
 * properties, so two banners built from the same data compare equal.
 */
package com.tornelix.pigment.data.model

import io.dradatra.moshkt.api.MoshiSerializable

@MoshiSerializable
class Banner : LayoutElement {
  override var type: LayoutType? = null
  override var title: String? = null
  var subtitle: String? = null
  var color: String? = null
  var image: String? = null
  var targetUri: String? = null
  override var showOnPremium: Boolean = false
  override var showOnFree: Boolean = false

  /**
   * Value equality over every property. A property added here must also be added to hashCode, or
   * equal banners could hash differently.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Banner) return false

    if (type != other.type) return false
    if (title != other.title) return false
    if (subtitle != other.subtitle) return false
    if (color != other.color) return false
    if (image != other.image) return false
    if (targetUri != other.targetUri) return false
    if (showOnPremium != other.showOnPremium) return false
    if (showOnFree != other.showOnFree) return false

    return true
  }

  override fun hashCode(): Int {
    // Folds each property in with multiplier 31, counting null as 0 and true as 1. For example,
    // with every property null or false the result stays 0 at each step.
    var result = type?.hashCode() ?: 0
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (subtitle?.hashCode() ?: 0)
    result = 31 * result + (color?.hashCode() ?: 0)
    result = 31 * result + (image?.hashCode() ?: 0)
    result = 31 * result + (targetUri?.hashCode() ?: 0)
    result = 31 * result + (if (showOnPremium) 1 else 0)
    result = 31 * result + (if (showOnFree) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "Banner(type=$type, title=$title, subtitle=$subtitle, color=$color, image=$image, " +
        "targetUri=$targetUri, showOnPremium=$showOnPremium, showOnFree=$showOnFree)"
  }
}
