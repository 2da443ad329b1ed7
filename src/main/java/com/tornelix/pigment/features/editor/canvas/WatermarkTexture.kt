/*
 * Wraps a watermark bitmap as a GL texture together with its placement, a 16-float matrix and a
 * shader program that samples it over a quad.
 */
package com.tornelix.pigment.features.editor.canvas

import android.graphics.Bitmap

import com.ryanharter.android.gl.BitmapTexture
import com.ryanharter.android.gl.Program

class WatermarkTexture(bitmap: Bitmap,
                       val position: Position) : BitmapTexture(bitmap, true) {

  /**
   * Maps a_Position from the range -1..1 to texture coordinates 0..1, so -1 gives 0 and 1 gives 1,
   * and places the vertex with u_MvpMatrix.
   */
  private val SHADER_VERTEX = """
uniform mat4 u_MvpMatrix;
attribute vec2 a_Position;
varying vec2 v_TexCoordinate;
void main() {
  v_TexCoordinate = a_Position.xy * 0.5 + 0.5;
  gl_Position = u_MvpMatrix * vec4(a_Position, 0.0, 1.0);
}
  """

  private val SHADER_FRAGMENT = """
precision mediump float;
uniform sampler2D u_ImageTexture;
varying vec2 v_TexCoordinate;
void main() {
  gl_FragColor = texture2D(u_ImageTexture, v_TexCoordinate);
}
"""

  /**
   * Sized for a 4x4 matrix like u_MvpMatrix, and filled with zeros until something writes to it.
   */
  val baseMatrix = FloatArray(16)

  val program: Program = Program.load(
      WatermarkTexture::class.java.simpleName,
      SHADER_VERTEX,
      SHADER_FRAGMENT)
}
