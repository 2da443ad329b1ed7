/*
 * Builds the editor's brush set for a given Context. The companion's brushes function configures
 * each brush in a builder block with a localized display name and drawable ids, and for paint
 * brushes with image or shader assets and numeric stroke settings. It then returns the brushes in
 * a fixed order. The eraser is built by a separate function and is never in that list. The two
 * default-name fields are plain strings that match the name of one brush each.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R

/**
 * All members live in the companion object, so nothing here needs an instance and no state is kept
 * between calls.
 */
class BrushManager {

  companion object {
    @JvmField var DEFAULT_PHONE_BRUSH_NAME = "fill"
    @JvmField var DEFAULT_TABLET_BRUSH_NAME = "pencil"

    /**
     * Each call builds new brush objects and calls context.getString and the asset helpers again.
     * Callers that want one shared set must keep the result themselves. The name values of the
     * returned brushes are all distinct.
     */
    @JvmStatic fun brushes(context: Context): List<Brush> {
      // Fill and the two gradient brushes are the only entries that set drawsIntermediateStrokes
      // to false, and none of them sets an image asset.
      val fill = FillBrush {
        name = "fill"
        displayName = context.getString(R.string.brush_name_fill)
        icon = R.drawable.ic_brush_fill
        sample = R.drawable.sample_fill
        premium = false
        size = 1f
        drawsIntermediateStrokes = false
      }
      // Here premium is set to false explicitly, as on fill. The marker, pencil, airbrush, circle
      // and both gradients leave it unset and take whatever value the builder has by default.
      val brush = PaintBrush {
        name = "brush"
        displayName = context.getString(R.string.brush_name_dry)
        icon = R.drawable.ic_brush_paintbrush
        sample = R.drawable.sample_paintbrush
        premium = false
        brushImage = context.imageAsset("brushes/brush.png")
        flowAlpha = 1f
        strokeAlpha = 1f
        pressureAlphaEffect = 1f
        // ADJUST_FLOW is set on brush, glitter, sand, wood, splatter and oil, and ADJUST_STROKE
        // only on marker and circle. Pencil, airbrush and watercolor leave alphaType at the
        // builder's default.
        alphaType = AlphaType.ADJUST_FLOW
        baseFlowAlpha = .1f
        size = 1f
        spacing = .0024414062f
        relativeSize = .08f
      }
      // The marker pairs a brush image with a separate canvas image, which pencil, watercolor and
      // wood also do. It takes pressure as a scale effect of 0.3 rather than an alpha effect.
      val marker = PaintBrush {
        name = "marker"
        displayName = context.getString(R.string.brush_name_marker)
        icon = R.drawable.ic_brush_marker
        sample = R.drawable.sample_marker
        brushImage = context.imageAsset("brushes/marker.png")
        canvasImage = context.imageAsset("brushes/noise.png")
        flowAlpha = 0.5f
        strokeAlpha = 1f
        alphaType = AlphaType.ADJUST_STROKE
        baseFlowAlpha = 0.2f
        size = 1f
        spacing = .0021972656f
        relativeSize = 0.06f
        textureScale = 9f
        pressureScaleEffect = 0.3f
      }
      // Glitter is one of two paint brushes (with oil) that load a fragment shader; wood loads a
      // third shader. Assets are read through the context, so this function needs a Context that
      // can open them.
      val glitter = PaintBrush {
        name = "glitter"
        displayName = context.getString(R.string.brush_name_glitter)
        icon = R.drawable.ic_brush_glitter
        sample = R.drawable.sample_glitter
        premium = true
        fragmentShaderSource = context.stringAsset("shaders/brush_metal.fs")
        brushImage = context.imageAsset("brushes/metalBrush.png")
        canvasImage = context.imageAsset("brushes/static.png")
        flowAlpha = 1f
        strokeAlpha = 1f
        alphaType = AlphaType.ADJUST_FLOW
        baseFlowAlpha = 0.2f
        size = 1f
        spacing = .001953125f
        textureScale = 9f
        pressureAlphaEffect = 1f
        relativeSize = 0.06f
        scaleBrushTextureWithSize = false
      }
      // Sand is the only brush that sets scatter without jitter or randomScale. Its spacing is the
      // largest after watercolor and splatter.
      val sand = PaintBrush {
        name = "sand"
        displayName = context.getString(R.string.brush_name_sand)
        icon = R.drawable.ic_brush_sand
        sample = R.drawable.sample_sand
        premium = true
        brushImage = context.imageAsset("brushes/canyon.png")
        flowAlpha = 1f
        strokeAlpha = 1f
        alphaType = AlphaType.ADJUST_FLOW
        baseFlowAlpha = 0.4f
        size = 1f
        spacing = .015625f
        textureScale = 8f
        relativeSize = .1f
        scatter = 30f
      }
      // Pencil is the tablet default, so changing its name string breaks the match with
      // DEFAULT_TABLET_BRUSH_NAME.
      val pencil = PaintBrush {
        name = "pencil"
        displayName = context.getString(R.string.brush_name_pencil)
        icon = R.drawable.ic_brush_pencil
        sample = R.drawable.sample_pencil
        brushImage = context.imageAsset("brushes/pencil.png")
        canvasImage = context.imageAsset("brushes/paper.png")
        flowAlpha = 1f
        strokeAlpha = 1f
        baseFlowAlpha = 0.2f
        size = 1f
        spacing = .001953125f
        relativeSize = .04f
        textureScale = 8f
        pressureAlphaEffect = 1f
      }
      // Airbrush sets no alphaType or texture scale. It has the lowest baseFlowAlpha in the list
      // at 0.07 and uses pressure for both alpha and scale.
      val airbrush = PaintBrush {
        name = "airbrush"
        displayName = context.getString(R.string.brush_name_air)
        icon = R.drawable.ic_brush_airbrush
        sample = R.drawable.sample_airbrush
        brushImage = context.imageAsset("brushes/airbrush.png")
        flowAlpha = 1f
        strokeAlpha = 1f
        baseFlowAlpha = 0.07f
        size = 1f
        spacing = .0078125f
        relativeSize = 0.1f
        pressureAlphaEffect = 1f
        pressureScaleEffect = 0.5f
      }
      // Watercolor and splatter set the same jitter 0.03, scatter 90 and randomScale 25, so
      // editing one of these values does not change the other brush.
      val watercolor = PaintBrush {
        name = "watercolor"
        displayName = context.getString(R.string.brush_name_watercolor)
        icon = R.drawable.ic_brush_watercolor
        sample = R.drawable.sample_watercolor
        premium = true
        brushImage = context.imageAsset("brushes/watercolor.png")
        canvasImage = context.imageAsset("brushes/watercolorPaper.png")
        flowAlpha = 1f
        strokeAlpha = 1f
        baseFlowAlpha = .4f
        size = 1f
        spacing = .0625f
        relativeSize = .1f
        textureScale = 8f
        pressureAlphaEffect = 1f
        scaleBrushTextureWithSize = false
        jitter = 0.03f
        scatter = 90f
        randomScale = 25f
      }
      // Wood reuses marker.png as its brush image but pairs it with wood.png, a blend shader and a
      // lower textureScale of 4.
      val wood = PaintBrush {
        name = "wood"
        displayName = context.getString(R.string.brush_name_wood)
        icon = R.drawable.ic_brush_wood
        sample = R.drawable.sample_wood
        premium = true
        brushImage = context.imageAsset("brushes/marker.png")
        canvasImage = context.imageAsset("brushes/wood.png")
        fragmentShaderSource = context.stringAsset("shaders/brush_blend.fs")
        flowAlpha = 1f
        strokeAlpha = 1f
        alphaType = AlphaType.ADJUST_FLOW
        baseFlowAlpha = 0.2f
        size = 1f
        spacing = .001953125f
        textureScale = 4f
        pressureAlphaEffect = 1f
        relativeSize = .06f
        scaleBrushTextureWithSize = false
      }
      // Circle has the same relativeSize 0.06 and textureScale 9 as marker but no canvas image or
      // pressure effect.
      val circle = PaintBrush {
        name = "circle"
        displayName = context.getString(R.string.brush_name_circle)
        icon = R.drawable.ic_brush_circle
        sample = R.drawable.sample_circle
        brushImage = context.imageAsset("brushes/circle.png")
        flowAlpha = 1f
        strokeAlpha = 1f
        alphaType = AlphaType.ADJUST_STROKE
        baseFlowAlpha = 0.5f
        size = 1f
        spacing = .0014648438f
        relativeSize = 0.06f
        textureScale = 9f
      }
      // Splatter has the largest relativeSize (0.3), spacing (.125) and baseFlowAlpha (0.9) of all
      // paint brushes here.
      val splatter = PaintBrush {
        name = "splatter"
        displayName = context.getString(R.string.brush_name_splatter)
        icon = R.drawable.ic_brush_splatter
        sample = R.drawable.sample_splatter
        premium = true
        brushImage = context.imageAsset("brushes/roundsplatter.png")
        flowAlpha = 1f
        strokeAlpha = 1f
        alphaType = AlphaType.ADJUST_FLOW
        baseFlowAlpha = 0.9f
        size = 1f
        spacing = .125f
        textureScale = 8f
        relativeSize = .3f
        scaleBrushTextureWithSize = false
        jitter = 0.03f
        scatter = 90f
        randomScale = 25f
      }
      // Oil has the smallest spacing in the list and is the only brush that uses
      // markerSparkle.png.
      val oil = PaintBrush {
        name = "oil"
        displayName = context.getString(R.string.brush_name_oil)
        icon = R.drawable.ic_brush_oil
        sample = R.drawable.sample_oil
        premium = true
        brushImage = context.imageAsset("brushes/markerSparkle.png")
        fragmentShaderSource = context.stringAsset("shaders/brush_oil.fs")
        flowAlpha = 1f
        strokeAlpha = 1f
        alphaType = AlphaType.ADJUST_FLOW
        baseFlowAlpha = 0.1f
        size = 1f
        spacing = .0009765625f
        textureScale = 8f
        pressureAlphaEffect = 1f
        relativeSize = 0.08f
      }
      // Gradient names contain a space, unlike the other names. Only type differs between the
      // linear and radial entries.
      val linear = GradientBrush {
        name = "linear gradient"
        displayName = context.getString(R.string.brush_name_linear)
        icon = R.drawable.ic_brush_linear
        sample = R.drawable.sample_linear
        type = GradientBrush.Type.LINEAR
        alpha = 1f
        drawsIntermediateStrokes = false
      }
      val radial = GradientBrush {
        name = "radial gradient"
        displayName = context.getString(R.string.brush_name_radial)
        icon = R.drawable.ic_brush_radial
        sample = R.drawable.sample_radial
        type = GradientBrush.Type.RADIAL
        alpha = 1f
        drawsIntermediateStrokes = false
      }
      // The metallic brush is built but not part of the returned list.
      GradientBrush {
        name = "metallic"
        displayName = context.getString(R.string.brush_name_metallic)
        icon = R.drawable.ic_brush_metallic
        sample = R.drawable.sample_radial
        premium = true
        type = GradientBrush.Type.RADIAL
        transition = GradientBrush.Transition.TO_BLACK
        transitionExponent = 1f
        maxBrightnessFactor = 1.4f
        alpha = 1f
        canDragStartPoint = true
        textureScale = 9f
        brushImage = context.imageAsset("brushes/brushedmetal.png")
      }
      // The list order differs from the order of construction, with fill first and pencil second.
      // This is the order callers receive, and listOf gives them a read-only list.
      return listOf(fill, pencil, marker, glitter, sand, brush, airbrush, watercolor,
          wood, circle, splatter, oil, linear, radial)
    }

    /**
     * Like brushes, this builds a new eraser on each call. It sets no sample or premium, and its
     * spacing and pressure effects match the airbrush.
     */
    @JvmStatic fun eraser(context: Context): Brush = PaintBrush {
      name = "eraser"
      displayName = context.getString(R.string.brush_name_eraser)
      icon = R.drawable.ic_brush_erase
      brushImage = context.imageAsset("brushes/eraser.png")
      canAdjustColor = false
      size = 1f
      relativeSize = .1f
      spacing = .0078125f
      alpha = 1f
      strokeAlpha = 1f
      baseFlowAlpha = 0.5f
      // -0x1 is the Int -1 with all 32 bits set, assigned alongside canAdjustColor = false.
      color = -0x1
      pressureAlphaEffect = 1f
      pressureScaleEffect = 0.5f
    }
  }

}
