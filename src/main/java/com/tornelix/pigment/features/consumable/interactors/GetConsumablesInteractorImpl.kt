/*
 * Reads the JSON text stored under the "and_consumables" config key and parses it into a list of
 * JsonConsumable, with each element's "type" field picking the Banner, Reward or Item subtype.
 */
package com.tornelix.pigment.features.consumable.interactors

import com.tornelix.pigment.config.Config
import com.tornelix.pigment.core.AppDispatchers
import com.tornelix.pigment.features.consumable.entities.ConsumableType
import com.tornelix.pigment.features.consumable.entities.JsonConsumable
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineDispatcher

class GetConsumablesInteractorImpl(
    private val config: Config,
    dispatchers: AppDispatchers
) : GetConsumablesInteractor {

  private val dispatcher: CoroutineDispatcher = dispatchers.network

  /**
   * getConsumables does not switch to this dispatcher itself; callers read it here.
   */
  override fun getDispatcher() = dispatcher

  override suspend fun getConsumables(): List<JsonConsumable> {
    // List is generic, so Moshi needs this runtime type to know the element type.
    val type: ParameterizedType = Types.newParameterizedType(
        List::class.java,
        JsonConsumable::class.java
    )
    // A fresh Moshi is built on each call. Labels are the enum names, so "type": "reward" maps to
    // JsonConsumable.Reward; an unknown label throws and empties the whole list.
    return Moshi.Builder()
        .add(
            PolymorphicJsonAdapterFactory.of(JsonConsumable::class.java, "type")
                .withSubtype(JsonConsumable.Banner::class.java, ConsumableType.banner.name)
                .withSubtype(JsonConsumable.Reward::class.java, ConsumableType.reward.name)
                .withSubtype(JsonConsumable.Item::class.java, ConsumableType.item.name)
        ).build()
        .adapter<List<JsonConsumable>>(type)
        .let {
          // Missing or malformed config yields no consumables.
          try {
            // The !! turns a top-level JSON null into an exception, which also ends in the empty
            // list.
            it.fromJson(config.getString("and_consumables"))!!
          } catch (e: Exception) {
            emptyList()
          }
        }
  }
}
