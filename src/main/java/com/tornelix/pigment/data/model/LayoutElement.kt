package com.tornelix.pigment.data.model

import com.tornelix.pigment.data.json.AppJsonAdapterFactory
import com.tornelix.pigment.data.json.LayoutAdapter
import com.tornelix.pigment.data.json.LayoutTypeAdapter
import com.tornelix.pigment.api.json.ColorsJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

// Was a Java rendering of this Kotlin interface; Kotlin properties (Banner, Books, Dailies, Pages) can't override
// Java getters, so it is Kotlin again, with the members its implementations override.
interface LayoutElement {
  val type: LayoutType?
  val title: String?
  val showOnPremium: Boolean
  val showOnFree: Boolean

  companion object {
    /**
     * A single adapter is shared by all callers and built when Companion loads. LayoutType's
     * adapter is added first, so Moshi uses it ahead of the factories below.
     */
    val jsonAdapter: JsonAdapter<List<LayoutElement>> =
      Moshi.Builder()
        .add(LayoutType::class.java, LayoutTypeAdapter())
        .add(ColorsJsonAdapter())
        .add(LayoutAdapter.INSTANCE.factory())
        .add(AppJsonAdapterFactory.INSTANCE)
        .build()
        .adapter(
          Types.newParameterizedType(
            List::class.java,
            LayoutElement::class.java
          )
        )
  }
}
