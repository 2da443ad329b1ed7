/*
 * Declares the display conditions each layout element carries; the nullable ones may be absent.
 */
package com.tornelix.pigment.api.models.layouts

interface LayoutElement {

    val requiredConfig: Map<String, String>?
    val showOnPremium: Boolean
    val showOnFree: Boolean
    val showInCountries: List<String>?
    val sinceVersion: String?
    val untilVersion: String?
}
