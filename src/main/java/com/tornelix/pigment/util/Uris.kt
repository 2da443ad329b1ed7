/*
 * Builds an android.resource URI that addresses a raw resource by numeric id.
 */
package com.tornelix.pigment.util

import android.content.Context
import android.net.Uri

class Uris {

  companion object {
    fun raw(context: Context, rawId: Int): Uri {
      return Uri.parse("android.resource://${context.packageName}/$rawId")
    }
  }

}
