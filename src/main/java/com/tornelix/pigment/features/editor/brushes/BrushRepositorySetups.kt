/*
 * Each function passes the app context to one configuration function and returns the resulting
 * setup lambda, which runs with a brush as its receiver. The receiver type in each signature fixes
 * which brush class the setup can be applied to.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context

// The setups behind BrushRepository.createBrushes and createFills, numbered in list order.

internal fun createBrushes1(app: Context): PaintBrush.() -> Unit = DryBrushConfig(app)

internal fun createBrushes2(app: Context): PaintBrush.() -> Unit = MarkerBrushConfig(app)

internal fun createBrushes3(app: Context): PaintBrush.() -> Unit = GlitterBrushConfig(app)

/**
 * createBrushes4 and createBrushes7 configure a SamplingPaintBrush rather than a PaintBrush.
 */
internal fun createBrushes4(app: Context): SamplingPaintBrush.() -> Unit = PastelBrushConfig(app)

internal fun createBrushes5(app: Context): PaintBrush.() -> Unit = SandBrushConfig(app)

internal fun createBrushes6(app: Context): PaintBrush.() -> Unit = PencilBrushConfig(app)

internal fun createBrushes7(app: Context): SamplingPaintBrush.() -> Unit = SmudgeBrushConfig(app)

/**
 * createBrushes8 is the only brush setup with a BlurBrush receiver.
 */
internal fun createBrushes8(app: Context): BlurBrush.() -> Unit = BlurBrushSetup(app)

internal fun createBrushes9(app: Context): PaintBrush.() -> Unit = AirbrushSetup(app)

internal fun createBrushes10(app: Context): PaintBrush.() -> Unit = WatercolorBrushConfig(app)

internal fun createBrushes11(app: Context): PaintBrush.() -> Unit = WoodBrushConfig(app)

internal fun createBrushes12(app: Context): PaintBrush.() -> Unit = CircleBrushConfig(app)

/**
 * These two setups take canvas and flatten StringProgramLoader values besides the context and pass
 * them straight to their config functions.
 */
internal fun createBrushes13(
  app: Context,
  canvasLoader: StringProgramLoader,
  flattenLoader: StringProgramLoader
): PaintBrush.() -> Unit = PowerBrushConfig(app, canvasLoader, flattenLoader)

internal fun createBrushes14(
  app: Context,
  canvasLoader: StringProgramLoader,
  flattenLoader: StringProgramLoader
): PaintBrush.() -> Unit = LaserBrushConfig(app, canvasLoader, flattenLoader)

internal fun createBrushes15(app: Context): PaintBrush.() -> Unit = SplatterBrushConfig(app)

internal fun createBrushes16(app: Context): PaintBrush.() -> Unit = OilBrushConfig(app)

internal fun createBrushes17(app: Context): PaintBrush.() -> Unit = HalftoneBrushConfig(app)

/**
 * The fills use FillBrush or GradientBrush receivers; createFills1, 4, 5, 6, 7 and 9 are the
 * FillBrush setups.
 */
internal fun createFills1(app: Context): FillBrush.() -> Unit = FlatFillSetup(app)

/**
 * createFills2, createFills3 and createFills8 share BrushGradientConfig and differ only in its
 * first argument: 0, 1 and 2.
 */
internal fun createFills2(app: Context): GradientBrush.() -> Unit = BrushGradientConfig(0, app)

internal fun createFills3(app: Context): GradientBrush.() -> Unit = BrushGradientConfig(1, app)

internal fun createFills4(app: Context): FillBrush.() -> Unit = ConcreteFillSetup(app)

internal fun createFills5(app: Context): FillBrush.() -> Unit = FlowerFillSetup(app)

internal fun createFills6(app: Context): FillBrush.() -> Unit = GraphiteFillSetup(app)

internal fun createFills7(app: Context): FillBrush.() -> Unit = SerpentineFillSetup(app)

internal fun createFills8(app: Context): GradientBrush.() -> Unit = BrushGradientConfig(2, app)

internal fun createFills9(app: Context): FillBrush.() -> Unit = SwirlFillSetup(app)

/**
 * createFills10 and createFills11 also return GradientBrush setups, each from its own config
 * function.
 */
internal fun createFills10(app: Context): GradientBrush.() -> Unit = BraidFillSetup(app)

internal fun createFills11(app: Context): GradientBrush.() -> Unit = MetallicFillSetup(app)
