/*
 * Moshi-serializable layout element for a dailies section, adding a subtitle to the shared layout
 * fields.
 */
package com.tornelix.pigment.data.model

import io.dradatra.moshkt.api.MoshiSerializable

@MoshiSerializable
data class Dailies(
    override val type: LayoutType,
    override val title: String,
    val subtitle: String,
    override val showOnPremium: Boolean,
    override val showOnFree: Boolean
) : LayoutElement
