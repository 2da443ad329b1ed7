/*
 * Holds whether to show the subscription upsell and the image URI.
 */
package com.tornelix.pigment.features.export

import android.net.Uri

data class ExportViewState(
  val showSubscription: Boolean,
  val imageUri: Uri) {
}
