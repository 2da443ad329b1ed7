/*
 * Writable texture that also tracks a mask rectangle, which starts at and clear resets to -1..1 on
 * both axes.
 */
package com.tornelix.pigment.features.editor.canvas

import android.graphics.RectF

import com.ryanharter.android.gl.WritableTexture

class MaskTexture(width: Int, height: Int) : WritableTexture(width, height) {

  val maskRect = RectF(-1f, -1f, 1f, 1f)

  fun clear() {
    maskRect.set(-1f, -1f, 1f, 1f)
  }

}
