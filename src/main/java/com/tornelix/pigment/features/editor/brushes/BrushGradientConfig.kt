/*
 * Sets up a GradientBrush in place as one of three presets, chosen by the constructor index. Each
 * branch writes the brush's identifiers, a localized display name from the held context, its
 * drawables and its rendering values. Any property a branch does not assign keeps the value the
 * brush already had, so the presets differ in more than the values listed. Only the pillow branch
 * sets a transition, and only the first two branches turn drawsIntermediateStrokes off. Any other
 * index ends in a NullPointerException.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R

// Configures one of the gradient fill brushes, selected by [name]: 0 linear, 1 radial, 2 pillow.
internal class BrushGradientConfig(private val name: Int,
    val app: Context) : (GradientBrush) -> Unit {

    /**
     * The brush changes only through side effects. The argument of the let lambda goes unused, and
     * every assignment targets the parameter directly.
     */
    override fun invoke(`$this$apply`: GradientBrush) {
        when (name) {
            0 -> {
                `$this$apply`.let{
                    `$this$apply`.name = "linear gradient"
                    val displayName = app.getString(R.string.brush_name_linear)
                    `$this$apply`.displayName = displayName
                    `$this$apply`.icon = R.drawable.ic_fill_linear
                    `$this$apply`.sample = R.drawable.sample_fade

                    `$this$apply`.type = GradientBrush.Type.LINEAR
                    `$this$apply`.alpha = 1f
                    // The linear preset uses a negative tap factor of -0.25, against -0.05 for
                    // radial and a positive 0.25 for pillow.
                    `$this$apply`.tapFactor = -0.25f
                    `$this$apply`.drawsIntermediateStrokes = false
                }
                Unit
            }
            1 -> {
                `$this$apply`.let{
                    `$this$apply`.name = "radial gradient"
                    val displayName = app.getString(R.string.brush_name_radial)
                    `$this$apply`.displayName = displayName
                    `$this$apply`.icon = R.drawable.ic_fill_bloom
                    `$this$apply`.sample = R.drawable.sample_bloom

                    `$this$apply`.type = GradientBrush.Type.RADIAL
                    `$this$apply`.alpha = 1f
                    `$this$apply`.tapFactor = -0.05f
                    `$this$apply`.drawsIntermediateStrokes = false
                }
                Unit
            }
            2 -> {
                `$this$apply`.let{
                    `$this$apply`.name = "pillow"
                    val displayName = app.getString(R.string.brush_name_pillow)
                    `$this$apply`.displayName = displayName
                    `$this$apply`.icon = R.drawable.ic_fill_pillow
                    `$this$apply`.sample = R.drawable.sample_pillow

                    // Pillow keeps the radial type and reshapes it with a to-black transition, its
                    // exponent and a brightness factor, so it differs from case 1 in these fields,
                    // not in type.
                    `$this$apply`.type = GradientBrush.Type.RADIAL
                    `$this$apply`.transition = GradientBrush.Transition.TO_BLACK
                    `$this$apply`.transitionExponent = 0.6f
                    `$this$apply`.maxBrightnessFactor = 1.1f
                    `$this$apply`.alpha = 1f
                    `$this$apply`.canDragStartPoint = true
                    `$this$apply`.textureScale = 9f
                    `$this$apply`.tapFactor = 0.25f
                    // premium is written as false here, while cases 0 and 1 leave it untouched.
                    `$this$apply`.premium = false
                }
                Unit
            }
            else -> throw NullPointerException()
        }
    }
}
