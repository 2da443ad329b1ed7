/*
 * The inputs the export screen sends to its view model: two clicks and the loaded image URI.
 */
package com.tornelix.pigment.features.export

import android.net.Uri

sealed class ExportViewActions {

  object SubscribeClicked : ExportViewActions()

  object ShareClicked : ExportViewActions()

  data class UriLoaded(val uri: Uri) : ExportViewActions()
}
