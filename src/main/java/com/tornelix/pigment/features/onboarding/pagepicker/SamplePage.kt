/*
 * Ties a page id to the thumbnail the picker shows and matches on, and to the asset copied into
 * new projects.
 */
package com.tornelix.pigment.features.onboarding.pagepicker

data class SamplePage(
    val pageId: String,
    val thumbnail: String,
    val asset: String
)
