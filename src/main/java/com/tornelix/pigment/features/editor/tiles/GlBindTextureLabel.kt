/*
 * Builds a glBindTexture label text for the given texture name, formatted only when invoked.
 */
package com.tornelix.pigment.features.editor.tiles

class GlBindTextureLabel(private val textureName: Int): () -> String {
  override fun invoke() = "glBindTexture($textureName)"
}
