/*
 * Declares the contract for turning an incoming Intent or URL string into an Action, a closed set
 * of navigation outcomes, each carrying the originating Uri when there is one.
 */
package com.tornelix.pigment.features.library.deeplinks

import android.content.Intent
import android.net.Uri

interface DeepLinkResolver {

  fun resolve(intent: Intent): Action

  /**
   * Unlike the Intent overload, this one returns null when the string is not a recognised link.
   */
  fun resolve(url: String): Action?

  sealed class Action(uri: Uri?) {
    data class Default(val uri: Uri? = null) : Action(uri)

    data class ShowLayout(val uri: Uri?, val layoutPath: String) : Action(uri)

    data class ShowBook(
        val uri: Uri?,
        val categoryId: String?,
        val bookId: String?
    ) : Action(uri)

    data class OpenPage(
        val uri: Uri?,
        val pageId: String
    ) : Action(uri)

    data class OpenRandomPage(val uri: Uri?) : Action(uri)

    data class ShowMyWork(val uri: Uri?) : Action(uri)

    data class ShowExternalUrl(val uri: Uri?, val url: String) : Action(uri)

    data class ShowUpsell(val uri: Uri?) : Action(uri)

    data class SkipLaunchUpsell(val uri: Uri?) : Action(uri)
  }
}
