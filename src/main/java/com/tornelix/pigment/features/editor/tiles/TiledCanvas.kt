package com.tornelix.pigment.features.editor.tiles

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.GLUtils
import android.opengl.Matrix
import androidx.lifecycle.LiveData
import com.tornelix.pigment.backend.projects.Project
import com.tornelix.pigment.features.editor.glCheckError
import com.tornelix.pigment.features.editor.undo.UndoManager
import com.ryanharter.android.gl.GLState
import com.ryanharter.android.gl.Program
import timber.log.Timber

class TiledCanvas(
    val width: Int,
    val height: Int,
    project: Project,
    memoryAllocationMb: Int,
    tileDivisionSide: Int,
    val undoManager: UndoManager<TileSnapshot>
) {

  /**
   * Copies the list and adds one reference per tile, so shared tiles stay out of the pool while
   * this snapshot lives.
   */
  class TileSnapshot(tiles: List<Tile>) {
    val tiles = tiles.toMutableList() // copy of the given tiles
    init {
      tiles.forEach { it.references++ }
    }
  }

  private val columnCount: Int
  private val rowCount: Int
  val tileWidth: Int
  val tileHeight: Int

  /* tiles that have been modified since last transfer to screen */
  val dirtyTileIndices = mutableSetOf<Int>()
  val canvasTransform = FloatArray(16) // Allocated once for re-use when flattening
  val glBounds = RectF(-1f, -1f, 1f, 1f)

  val tilePool: TilePool

  val hasUndos = undoManager.hasUndos
  val hasRedos = undoManager.hasRedos

  /** tiles that represent canvasWidth * canvasHeight */
  val tiles: MutableList<Tile>

  init {

    // Example: 1000x500 with tileDivisionSide 4 gives tileSize 250, 4 columns, 2 rows and 250x250
    // tiles.
    val size = Math.max(width, height).toDouble()
    val tileSqrt = tileDivisionSide

    // find tile size
    val tileSize = (size / tileSqrt)
    columnCount = Math.ceil(width / tileSize).toInt()
    rowCount = Math.ceil(height / tileSize).toInt()

    // Integer division drops leftover pixels when the size doesn't divide evenly by the count.
    tileWidth = width / columnCount
    tileHeight = height / rowCount

    val tileCountTotal = rowCount * columnCount

    // One seventh of the budget at 4 bytes per pixel, never under twice the canvas tile count.
    // Example: 64 MB with 250x250 tiles gives 38, above 2*8.
    val maxTiles = Math.max(
        (memoryAllocationMb * 1024L * 1024L / 7.0 / (tileWidth * tileHeight * 4.0)).toInt(),
        tileCountTotal * 2
    )

    // When the pool is full, the oldest undo state is dropped, and onDiscard returns its
    // unreferenced tiles.
    tilePool = TilePool(tileWidth, tileHeight, maxTiles, { undoManager.removeOldest() })

    val tiles = mutableListOf<Tile>()

    if (project.tileCount() > 0) {
      // load old tiles from disk
      for (i in 0 until tileCountTotal) {
        val tile = tilePool.getTile()
        configureForIndex(tile, i)
        // The live canvas holds its own reference, so onDiscard never recycles these.
        tile.references++

        project.getTileStream(i)?.use {
          val bitmap = BitmapFactory.decodeStream(it)
          val scaled = Bitmap.createScaledBitmap(bitmap, tileWidth, tileHeight, true)
          tile.bind(0)
          GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, scaled)
        } ?: dirtyTileIndices.add(i)

        tiles.add(tile)
      }
    } else {
      // Create transparent tiles and initialize them
      for (i in 0 until tileCountTotal) {
        dirtyTileIndices.add(i)
        val tile = tilePool.getTile()
        configureForIndex(tile, i)
        tile.references++
        tiles.add(tile)
      }
    }
    this.tiles = tiles

    // Tiles still shown on screen are logged and kept out of the pool.
    undoManager.onDiscard = { oldest ->
      // Undo states have been discarded so remove references
      oldest.tiles.forEach { it.references-- }
      // Return tiles that are now unreferenced to the pool
      oldest.tiles.filter { it.references == 0 }.forEachIndexed { index, tile ->
        if (this.tiles.contains(tile)) {
          Timber.e("Attempting to recycle onscreen tile $index!!")
        } else {
          tilePool.usedTiles.remove(tile)
          tilePool.availableTiles.add(tile)
        }
      }
    }

    // Records the starting tiles as the first undo state, adding a second reference to each.
    undoManager.addState(TileSnapshot(tiles))
  }

  private fun configureForIndex(tile: Tile, index: Int): Tile {
    // Tiles are added by columns
    tile.x = index / rowCount
    tile.y = index % rowCount

    val sX = tileWidth.toFloat() / width
    val sY = tileHeight.toFloat() / height

    // Applied to vertices in reverse order. With sX 0.25 and x=1, -1..1 maps to -0.5..0.
    Matrix.setIdentityM(tile.transform, 0)
    Matrix.translateM(tile.transform, 0, -1f, -1f, 0f) // opengl bottom left
    Matrix.translateM(tile.transform, 0, tile.x * sX * 2, tile.y * sY * 2, 0f)
    Matrix.scaleM(tile.transform, 0, sX, sY, 1f)
    Matrix.translateM(tile.transform, 0, 1f, 1f, 0f) // get into 0, 1 space
    return tile
  }

  fun drawTiles(program: Program, textureUnitId: Int, transformUniform: Int, dirtyRect: RectF) {
    // get affected tiles
    val indices = mutableSetOf<Int>()
    tilesInRect(indices, dirtyRect)
    indices.forEach { index ->
      val tile = tiles[index]
      tile.bindUnit = textureUnitId
      GLState.bindTexture(textureUnitId, GLES20.GL_TEXTURE_2D, tile.name)

      // TODO Figure out how to do this better
      program.bindMatrix(transformUniform, tile.transform)

      GLState.render()
    }
  }

  /**
   * Draws the stroke texture over every tile touched by dirtyRects. Each such tile is rendered
   * into a fresh tile from the pool, so the tiles held by undo snapshots keep their content, and
   * the result is recorded as a new undo state.
   */
  fun flatten(strokeTexture: Int, program: Program, strokeAlpha: Float, dirtyRects: List<RectF>) {
    val indices = sortedSetOf<Int>()
    dirtyRects.forEach { tilesInRect(indices, it) }
    if (indices.isEmpty()) return

    program.use()
    glCheckError(StrokeBindLabelSupplier(0))
    GLState.bindTexture(1, GLES20.GL_TEXTURE_2D, strokeTexture)
    program.bindInt(program.uniformLocation("stroke_texture"), 1)
    glCheckError(StrokeBindLabelSupplier(1))
    program.bindFloat(program.uniformLocation("stroke_alpha"), strokeAlpha)
    glCheckError(StrokeBindLabelSupplier(2))
    // The flattened pixels replace the new tile's content.
    GLState.setBlend(false, false)
    glCheckError(StrokeBindLabelSupplier(3))
    program.bindInt(program.uniformLocation("tile_texture"), 0)
    glCheckError(StrokeBindLabelSupplier(4))

    for (index in indices) {
      val tile = tiles[index]
      val newTile = configureForIndex(tilePool.getTile(), index)
      newTile.draw(TiledCanvasFlattenAction(tile, newTile, index, this, program))
      newTile.references++
      tiles[index] = newTile
      // The old tile stays referenced by the previous undo state until that state is discarded.
      tile.references--
    }

    undoManager.addState(TileSnapshot(tiles))
  }

  /**
   * Releases the GL textures of every tile this canvas allocated.
   */
  fun destroy() {
    tilePool.usedTiles.forEach { it.destroy() }
    tilePool.availableTiles.forEach { it.destroy() }
    tilePool.usedTiles.clear()
    tilePool.availableTiles.clear()
    tiles.clear()
    dirtyTileIndices.clear()
  }

  fun resetDirtyTiles() {
    dirtyTileIndices.clear()
    Timber.i("Clearing dirty tile indices")
  }

  fun tilesInRect(indices: MutableCollection<Int>, rectF: RectF) {
    // get the size of the given rect in pixel space
    val startX = (rectF.left * 0.5f + 0.5f) * width
    val startY = (rectF.top * 0.5f + 0.5f) * height
    val endX = (rectF.right * 0.5f + 0.5f) * width
    val endY = (rectF.bottom * 0.5f + 0.5f) * height

    // map to tile size to make sure it's within bounds, then multiply again to get correct
    // offset in tiles
    val sX = (startX.toInt() / tileWidth).coerceIn(0, columnCount - 1)
    val eX = (endX.toInt() / tileWidth).coerceIn(0, columnCount - 1)
    val sY = (startY.toInt() / tileHeight).coerceIn(0, rowCount - 1)
    val eY = (endY.toInt() / tileHeight).coerceIn(0, rowCount - 1)

    for (x in sX..eX) {
      for (y in sY..eY) {
        // Reduces to x*rowCount + y, the same order used by configureForIndex.
        val i = columnCount * rowCount * x / columnCount + y
        if (i < tiles.size) {
          indices.add(i)
        } else {
          Timber.e("Bad index")
        }
      }
    }
  }

}
