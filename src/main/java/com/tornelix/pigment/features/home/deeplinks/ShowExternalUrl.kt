/*
 * Carries the URL taken from the launching intent's "url" extra.
 */
package com.tornelix.pigment.features.home.deeplinks

data class ShowExternalUrl(val url: String) : DeepLinkAction()
