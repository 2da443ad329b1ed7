/*
 * Fills the area of a selection mask with a solid colour in one full-screen draw, weighting each
 * pixel by the mask's alpha and, when a canvas texture is set, multiplying in that texture tiled
 * across the canvas. setupProgram runs first for a stroke: it stores the mask bounds, picks the
 * shader variant for the mask kind, binds textures and uniforms and enables blending. brushPoint
 * then draws with that state and returns the mask bounds as the changed region.
 */
package com.tornelix.pigment.features.editor.brushes

import android.graphics.RectF
import android.opengl.GLES20
import com.tornelix.pigment.features.editor.MaskType
import com.tornelix.pigment.features.editor.TransformMode
import com.tornelix.pigment.features.editor.glCheckError
import com.tornelix.pigment.features.editor.util.RectFUtils
import com.ryanharter.android.gl.GLState
import com.ryanharter.android.gl.Program

class FillBrush(init: FillBrush.() -> Unit) : Brush() {

    override val brushType = Type.FILL

    /**
     * Same shaders as brushProgram but built with EXTERNAL_MASK, so the mask is sampled as an
     * external OES image; the vertex shader maps clip space to 0..1 texture coordinates with y
     * flipped, e.g. (-1, 1) becomes (0, 0).
     */
    private val externalBrushProgram = ProgramWrapper(programFactory = {
        val brushDefines = mutableMapOf("EXTERNAL_MASK" to "1")
        if (canvasTexture != null) {
            brushDefines["USES_TEXTURE"] = "1"
        }
        Program.load("com.tornelix.fill.$name:external",
                "attribute vec4 vertexAttribPosition;\nvarying highp vec2 v_textureCoordinate;\nvarying highp vec2 position;\n\n#ifdef USES_TEXTURE\nvarying highp vec2 v_textureTextureCoordinate;\nuniform highp vec2 textureScale;\n#endif\n\nvoid main()\n{\n    gl_Position = vertexAttribPosition;\n    position = gl_Position.xy;\n\n    v_textureCoordinate = vertexAttribPosition.xy * vec2(1.0, -1.0) * 0.5 + 0.5;\n\n#ifdef USES_TEXTURE\n  v_textureTextureCoordinate = textureScale * v_textureCoordinate;\n#endif\n}",
                fragmentShaderSource(),
                brushDefines)
    })

    private val brushProgram = ProgramWrapper(programFactory = {
        val brushDefines = mutableMapOf<String, String>()
        if (canvasTexture != null) {
            brushDefines["USES_TEXTURE"] = "1"
        }
        Program.load("com.tornelix.fill.$name",
                "attribute vec4 vertexAttribPosition;\nvarying highp vec2 v_textureCoordinate;\nvarying highp vec2 position;\n\n#ifdef USES_TEXTURE\nvarying highp vec2 v_textureTextureCoordinate;\nuniform highp vec2 textureScale;\n#endif\n\nvoid main()\n{\n    gl_Position = vertexAttribPosition;\n    position = gl_Position.xy;\n\n    v_textureCoordinate = vertexAttribPosition.xy * vec2(1.0, -1.0) * 0.5 + 0.5;\n\n#ifdef USES_TEXTURE\n  v_textureTextureCoordinate = textureScale * v_textureCoordinate;\n#endif\n}",
                fragmentShaderSource(),
                brushDefines)
    })

    private val dirtyRect = RectF()

    /**
     * Set when a point of the current fill draws and cleared on ENDED, so an ENDED point with no
     * earlier draw renders nothing.
     */
    private var fillStarted = false

    /**
     * Assigned in setupProgram only when the mask is non-empty; brushPoint returns early on an
     * empty dirtyRect before reading it.
     */
    lateinit private var program: ProgramWrapper

    init {
        // Output is brush_color scaled by the mask texel's alpha, e.g. alpha 0.5 halves every
        // channel, then multiplied by the canvas texture texel when USES_TEXTURE is defined.
        fragmentShaderSource = { """#extension GL_OES_EGL_image_external : require
#ifdef EXTERNAL_MASK
uniform samplerExternalOES mask_texture;
#else
uniform sampler2D mask_texture; // the mask texture object
#endif

varying highp vec2 v_textureCoordinate; // texture coordinates

uniform lowp vec4 brush_color;

#ifdef USES_TEXTURE
uniform sampler2D texture_texture;
varying highp vec2 v_textureTextureCoordinate;
#endif

void main() {
    lowp vec4 maskTexelColor = texture2D(mask_texture, v_textureCoordinate);
    gl_FragColor = brush_color * maskTexelColor.a;

#ifdef USES_TEXTURE
  highp vec4 textureTexelColor = texture2D(texture_texture, v_textureTextureCoordinate);
  gl_FragColor = gl_FragColor * textureTexelColor;
#endif
}""" }
        supportsTaps = true
        supportsUpdateMaskOnDrag = true
        supportedTransformModes = arrayOf(TransformMode.SINGLE, TransformMode.MULTI)
        supportedMaskModes = arrayOf(MaskType.AUTO, MaskType.MULTI)
        canAdjustAlpha = false
        canAdjustSize = false
        clearsIntermediateStrokes = false
        alpha = 1f

        // Destroys both shader variants whenever GL state is reset.
        GLState.addResetListener {
            brushProgram.destroy()
            externalBrushProgram.destroy()
        }

        // The caller's block runs after the defaults above, so it can override any of them.
        init()
    }

    override fun brushPath(settings: BrushStrokeSettings, from: BrushPoint, to: BrushPoint): RectF {
        // A drag segment redraws the whole mask fill for its end point; the start point is not
        // used.
        return brushPoint(settings, to)
    }

    override fun brushPoint(settings: BrushStrokeSettings, point: BrushPoint): RectF {
        // && binds tighter than ||, so ENDED is skipped only when no fill has started, while
        // CANCELLED points and empty masks are always skipped.
        if (!fillStarted && point.phase == BrushPhase.ENDED
                || point.phase == BrushPhase.CANCELLED
                || dirtyRect.isEmpty) return RectFUtils.EmptyRectF

        fillStarted = true

        // Only three colour channels are read and alpha is sent as 1, so opacity comes from the
        // mask and texture alone.
        val r = point.color.x
        val g = point.color.y
        val b = point.color.z
        program.bindFloat4("brush_color", r, g, b, 1f)
        glCheckError { "program.bindFloat4(\"brush_color\", $r, $g, $b, 1.0f)" }
        GLState.render()
        glCheckError { "render[brushName=$name]" }

        if (point.phase == BrushPhase.ENDED) fillStarted = false

        return dirtyRect
    }

    override fun setupProgram(settings: BrushStrokeSettings) {
        super.setupProgram(settings)

        // These bounds are the dirty region returned by every drawn point of the stroke.
        dirtyRect.set(settings.mask.bounds)
        if (dirtyRect.isEmpty) return

        program = if (settings.mask.external) externalBrushProgram else brushProgram
        program.use()

        // The mask uses texture unit 0 and the canvas texture unit 2.
        settings.mask.bind(0)
        program.bindInt("mask_texture", 0)
        glCheckError { "bind mask_texture" }

        canvasTexture?.let { texture ->
            texture.bind(2)
            // REPEAT wrapping makes coordinates scaled past 1 tile the canvas texture instead of
            // clamping.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT)
            program.bindInt("texture_texture", 2)
            glCheckError { "program texture_texture" }

            val canvasWidth = settings.canvasBounds.width()
            val canvasHeight = settings.canvasBounds.height()
            var widthScale = 1f
            var heightScale = 1f
            // The longer side's scale is divided down: a 1000x2000 canvas gives ratio 0.5,
            // widthScale 2 and (textureScale/2, textureScale); 2000x1000 gives heightScale 2 and
            // (textureScale, textureScale/2).
            val canvasRatio = canvasWidth / canvasHeight
            if (canvasRatio < 1) {
                widthScale = 1f / canvasRatio
            } else {
                heightScale = canvasRatio
            }

            program.bindFloat2("textureScale", textureScale / widthScale, textureScale / heightScale)
            glCheckError { "bind textureScale" }
        }

        GLState.setBlend(true, true)
    }
}
