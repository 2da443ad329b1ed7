package com.tornelix.pigment.features.editor

/**
 * No-op canvas callback, installed once the tutorial no longer needs transforms.
 */
object EditActivityClearCanvasTransformed : kotlin.jvm.functions.Function0<Unit> {
    override operator fun invoke() {}
}
