/*
 * Maps the CellStyle and CollectionStyle enums to lowercase JSON strings and back. Input is
 * uppercased before valueOf, so matching ignores case, and an unknown name throws
 * IllegalArgumentException.
 */
package com.tornelix.pigment.api.layouts

import androidx.annotation.Keep
import com.tornelix.pigment.api.models.layouts.CellStyle
import com.tornelix.pigment.api.models.layouts.CollectionStyle
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class LayoutEnumAdapters {

  @FromJson
  @Keep
  fun cellStyleFromJson(style: String): CellStyle {
    return CellStyle.valueOf(style.uppercase())
  }

  @ToJson
  @Keep
  fun cellStyleToJson(style: CellStyle): String {
    return style.name.lowercase()
  }

  @FromJson
  @Keep
  fun collectionStyleFromJson(style: String): CollectionStyle {
    return CollectionStyle.valueOf(style.uppercase())
  }

  @ToJson
  @Keep
  fun collectionStyleToJson(style: CollectionStyle): String {
    return style.name.lowercase()
  }
}
