package com.tornelix.pigment.features.export

import android.net.Uri

sealed class ExportViewEvents {

  object OpenUpsell : ExportViewEvents()

  /**
   * The user subscribed after opening the upsell from this screen, so the image is exported again
   * without the watermark.
   */
  object RexportImage : ExportViewEvents()

  data class ShareUri(val uri: Uri) : ExportViewEvents()
}
