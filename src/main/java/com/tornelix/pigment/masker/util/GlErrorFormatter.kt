/*
 * Formats a numeric GL error code as lowercase hex with an 0x prefix, so 1280 gives 0x500.
 */
package com.tornelix.pigment.masker.util

object GlErrorFormatter : (Number) -> String {
  override fun invoke(error: Number) = "0x" + Integer.toHexString(error.toInt())
}
