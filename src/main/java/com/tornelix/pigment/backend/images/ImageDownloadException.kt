/*
 * Exception carrying an HTTP status code and message from a failed image download.
 */
package com.tornelix.pigment.backend.images

data class ImageDownloadException(
  val code: Int,
  override val message: String
) : Exception(message)
