/*
 * Builds and caches the GL shader program that draws one canvas tile with the in-progress stroke
 * blended over it. The instance is compiled on the first loadProgram call and kept until a GLState
 * reset destroys it, so the next call compiles a fresh one. The isFlatten flag picks the variant
 * through a preprocessor define: the flatten variant outputs the blended color, and the canvas
 * variant also multiplies it by a lineart texture sampled in window or tile coordinates.
 */
package com.tornelix.pigment.features.editor.brushes

import com.ryanharter.android.gl.GLState
import com.ryanharter.android.gl.Program

class DefaultCanvasProgramLoader(
    val isFlatten: Boolean
) : ProgramLoader {
  /**
   * Holds the compiled program between calls; it is null before the first loadProgram and after a
   * GL reset.
   */
  private var _program: Program? = null
  /**
   * Passing IS_FLATTENING=1 selects the fragment shader's first branch; with the empty map the
   * #else branch samples the lineart texture.
   */
  private val defines: Map<String, String> = if (isFlatten) mapOf("IS_FLATTENING" to "1") else emptyMap()

  init {
    // Clearing the reference after destroy forces loadProgram to compile again on the next call.
    GLState.addResetListener {
      _program?.destroy()
      _program = null
    }
  }

  override fun loadProgram(): Program {
    // The fragment shader blends the stroke over the tile as canvas*(1-stroke.a)+stroke, so a
    // white opaque tile under stroke (0.5,0,0,0.5) with stroke_alpha 1 gives (1,0.5,0.5,1).
    // Positions in -1..1 map to texture coordinates 0..1 through *0.5+0.5, and lineart coordinates
    // also flip y.
    val program = _program ?: Program.load(
        label = "DefaultCanvasProgram:${if (isFlatten) "Flatten" else "Canvas"}",
        vertex = """
        attribute vec4 position;
        uniform highp mat4 canvasTransform;
        uniform highp mat4 tileTransform;
        uniform bool attachToWindow;

        varying highp vec2 v_textureCoordinate;
        varying highp vec2 v_tileTextureCoordinate;
        varying highp vec2 v_lineartTextureCoordinate;


        void main()
        {
            // Get the position as it relates to the current tile.
            highp vec4 tilePosition = tileTransform * position;
            
            v_textureCoordinate = tilePosition.xy * 0.5 + 0.5;
            v_tileTextureCoordinate = position.xy * 0.5 + 0.5; // use the non-fixed position here
            gl_Position = canvasTransform * tilePosition;
            
            if (attachToWindow) {
              // if we're not zooming then we stick it to the viewport (so we can use pixel-perfect resolution)
              // v_lineartTextureCoordinate = gl_Position.xy * 0.5 + 0.5;
              v_lineartTextureCoordinate = gl_Position.xy * vec2(1.0, -1.0) * 0.5 + 0.5;
            } else {
              // if we're zooming than we stick the background texture to the quad
              // v_lineartTextureCoordinate = v_textureCoordinate;
              v_lineartTextureCoordinate = tilePosition.xy * vec2(1.0, -1.0) * 0.5 + 0.5;
            }
            
        }""".trimIndent(),
        fragment = """
        #extension GL_OES_EGL_image_external : require
        uniform samplerExternalOES lineart_texture;
        uniform sampler2D tile_texture;
        uniform sampler2D stroke_texture;

        uniform lowp float stroke_alpha;

        varying highp vec2 v_lineartTextureCoordinate;
        varying highp vec2 v_textureCoordinate;
        varying highp vec2 v_tileTextureCoordinate;

        void main() {
            lowp vec4 canvasTexelColor = texture2D(tile_texture, v_tileTextureCoordinate);
            mediump vec4 strokeTexelColor = texture2D(stroke_texture, v_textureCoordinate) * stroke_alpha;

            // mix the current stroke and the canvasTexture
            canvasTexelColor = (canvasTexelColor * (1.0 - strokeTexelColor.a)) + strokeTexelColor;
            canvasTexelColor = clamp(canvasTexelColor, 0.0, 1.0);

            #ifdef IS_FLATTENING
            
            gl_FragColor = canvasTexelColor;

            #else
            
            lowp vec4 lineartTexelColor = texture2D(lineart_texture, v_lineartTextureCoordinate);
            gl_FragColor = lineartTexelColor * canvasTexelColor;
            
            #endif
        }

        """.trimIndent(), defaults = defines).also { _program = it }
    // Every call returns the same instance until a reset clears the cache.
    return program
  }
}
