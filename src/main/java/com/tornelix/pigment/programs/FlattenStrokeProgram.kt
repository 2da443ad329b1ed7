/*
 * Blends a stroke texture over a tile texture on the GPU, using premultiplied-alpha blending. Each
 * uniform is a property whose delegate stores the new value and then passes it to the matching
 * bind call. The first assignment, or the first use(), loads the program lazily. Default values
 * are never bound until assigned, because the delegate does not run its callback when it is
 * constructed.
 */
package com.tornelix.pigment.programs

import com.ryanharter.android.gl.Program
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FlattenStrokeProgram {
    var tileTransform: FloatArray by onChange(FloatArray(16)) { program.bindMatrix("tileTransform", it) }
    var oldTileTexture: Int by onChange(0) { program.bindInt("old_tile_texture", it) }
    var strokeTexture: Int by onChange(0) { program.bindInt("stroke_texture", it) }
    var strokeAlpha: Float by onChange(0f) { program.bindFloat("stroke_alpha", it) }

    /**
     * Lazy loading is required here because the shader strings are declared below and are still
     * uninitialized while the constructor runs, so an eager load would pass them in unset.
     */
    private val program: Program by lazy {
        Program.load("FlattenStrokeProgram", VERTEX_SHADER, FRAGMENT_SHADER)
    }

    /**
     * R stays unconstrained and is inferred as this class at each delegated property above.
     */
    fun <R, T> onChange(o: T, onChange: (T) -> Unit): OnChangeDelegate<R, T> = OnChangeDelegate(o, onChange)

    fun use() {
        program.use()
    }

    /**
     * tileTransform moves each vertex into stroke-texture space, while the tile is sampled at the
     * untransformed position. Both results map clip space to texture space, so x = -1 becomes 0
     * and x = 1 becomes 1.
     */
    private val VERTEX_SHADER = """
    attribute vec4 position;
    uniform highp mat4 tileTransform;

    varying highp vec2 v_textureCoordinate;
    varying highp vec2 v_tileTextureCoordinate;

    void main()
    {
        // fix the position based on the tile transform
        highp vec4 positionFixed = tileTransform * position;

        v_textureCoordinate = positionFixed.xy * 0.5 + 0.5;
        v_tileTextureCoordinate = position.xy * 0.5 + 0.5;

        gl_Position = position;
    }
    """.trimIndent()

    /**
     * The stroke is scaled by stroke_alpha and then composited over the old tile. With a scaled
     * stroke alpha of 0.25, the old tile keeps 75 percent of its color.
     */
    private val FRAGMENT_SHADER = """
    uniform sampler2D old_tile_texture; // the texture of the tile before flattening the stroke
    uniform sampler2D stroke_texture; // the background texture object

    uniform highp float stroke_alpha;

    varying highp vec2 v_textureCoordinate;
    varying highp vec2 v_tileTextureCoordinate;

    void main() {
        lowp vec4 oldTileTexelColor = texture2D(old_tile_texture, v_tileTextureCoordinate);
        lowp vec4 strokeTexelColor = texture2D(stroke_texture, v_textureCoordinate) * stroke_alpha;

        // test to see dirty tile choices
    //    strokeTexelColor.r += 1.0;
    //    strokeTexelColor.a += 0.1;

        // premultiplied alpha blending:
        gl_FragColor = oldTileTexelColor * (1.0 - strokeTexelColor.a) + strokeTexelColor;
    }
    """.trimIndent()

    class OnChangeDelegate<R, T>(private var value: T, private val onChange: (T) -> Unit) : ReadWriteProperty<R, T> {
        override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
            // The value is stored before the callback runs, so a getter called from inside the
            // callback already sees the new value.
            this.value = value
            onChange(this.value)
        }

        override fun getValue(thisRef: R, property: KProperty<*>): T {
            return value
        }
    }
}
