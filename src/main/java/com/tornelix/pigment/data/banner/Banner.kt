/*
 * Holds one banner's text, image address and click target, all nullable.
 */
package com.tornelix.pigment.data.banner

data class Banner(
    private val type: String?,

    val title: String?,

    val subtitle: String?,

    val image_url: String?,

    val target: String?
)
