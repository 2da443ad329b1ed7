/*
 * A no-op callback, assigned in place of the tutorial's canvas-transform handler.
 */
package com.tornelix.pigment.features.editor

object EditActivityClearCanvasTransformed : () -> Unit {
    override operator fun invoke() {}
}
