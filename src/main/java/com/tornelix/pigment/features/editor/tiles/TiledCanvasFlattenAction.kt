package com.tornelix.pigment.features.editor.tiles

import android.opengl.GLES20
import android.opengl.Matrix
import com.tornelix.pigment.features.editor.glCheckError
import com.ryanharter.android.gl.GLState
import com.ryanharter.android.gl.Program

/**
 * Clears tile, renders with newTile's transform and the inverse of tile's transform, then marks
 * index dirty.
 */
class TiledCanvasFlattenAction(
    private val tile: Tile,
    private val newTile: Tile,
    private val index: Int,
    private val canvas: TiledCanvas,
    val program: Program
): () -> Unit {
  override fun invoke() {
    tile.bind(0)
    glCheckError(TileBindLabelSupplier(0))
    // Zero alpha so the tile starts fully transparent.
    GLES20.glClearColor(0f, 0f, 0f, 0f)
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

    // TODO Find a better method of doing this
    // This is hacky to do this this way but it works for now
    val tileTransformUniform = program.uniformLocation("tileTransform")
    program.bindMatrix(tileTransformUniform, newTile.transform)
    glCheckError(TileBindLabelSupplier(1))

    // Because we draw onto the tile using the tile transform we use an inverted
    // canvas transform so we invert it here and apply the canvas transform.
    // TODO Come up with a better method of doing this
    Matrix.invertM(canvas.canvasTransform, 0, tile.transform, 0)
    val canvasTransformUniform = program.uniformLocation("canvasTransform")
    program.bindMatrix(canvasTransformUniform, canvas.canvasTransform)
    glCheckError(TileBindLabelSupplier(2))

    GLState.render()

    // Only dirty indices get redrawn, so the result stays hidden without this.
    canvas.dirtyTileIndices.add(index) // add tile as dirty to be shown at correct place
  }
}
