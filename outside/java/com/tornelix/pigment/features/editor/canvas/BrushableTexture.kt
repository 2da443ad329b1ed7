/*
 * Keeps a painting canvas as a grid of GPU tiles, and uses this texture's own framebuffer as a
 * scratch layer for the stroke in progress. Callers queue points with addBrushPoint and call
 * drawIfNeeded, which renders them into the scratch layer and flags the tiles they touch. When a
 * stroke ends, flattenStroke composites the scratch layer with each flagged tile into a fresh
 * pooled tile. The resulting tile list is then stored as an undo snapshot. Undo and redo swap a
 * snapshot back into canvasTiles, and drawTiles renders whichever list is current.
 */
package com.tornelix.pigment.features.editor.canvas

import android.graphics.RectF
import android.opengl.GLES20.GL_COLOR_BUFFER_BIT
import android.opengl.GLES20.GL_DEPTH_BUFFER_BIT
import android.opengl.GLES20.glClear
import android.opengl.GLES20.glClearColor
import android.opengl.Matrix.orthoM
import android.opengl.Matrix.scaleM
import android.opengl.Matrix.translateM
import com.tornelix.pigment.features.editor.MaskType
import com.tornelix.pigment.features.editor.UndoManager
import com.tornelix.pigment.features.editor.brushes.Brush
import com.tornelix.pigment.features.editor.brushes.BrushPhase
import com.tornelix.pigment.features.editor.brushes.BrushPoint
import com.tornelix.pigment.masker.MaskTexture
import com.tornelix.pigment.programs.FlattenStrokeProgram
import com.tornelix.pigment.util.beginTrace
import com.tornelix.pigment.util.logTime
import com.ryanharter.android.gl.GLState
import com.ryanharter.android.gl.Program
import com.ryanharter.android.gl.WritableTexture
import rx.Observable

class BrushableTexture(textureWidth: Int, textureHeight: Int, existingTiles: List<Tile>, tilesPerSide: Int) : WritableTexture(textureWidth, textureHeight) {

  /**
   * Read in drawBrushes; when null, nothing is drawn and queued points stay queued.
   */
  var brush: Brush? = null
  /**
   * Start of the next path segment; reset to null when a stroke ends or is cancelled.
   */
  private var lastBrushPoint: BrushPoint? = null
  /**
   * Must be set before the first draw, since brush setup and dirty-rect clipping both read it.
   */
  lateinit var maskTexture: MaskTexture
  private var maskType = MaskType.AUTO

  private val bounds = RectF(0f, 0f, textureWidth.toFloat(), textureHeight.toFloat())
  private val unbrushedPoints = mutableListOf<BrushPoint>()
  /**
   * Each state is a snapshot of the tile list, so old tiles stay alive while some snapshot holds
   * them.
   */
  private val undoManager = UndoManager<List<Tile>>()

  /**
   * Orthographic projection fitting the texture inside the viewport, rebuilt by onBoundsChange.
   */
  val canvasTransform = FloatArray(16)
  private val flattenStrokeProgram = lazy { FlattenStrokeProgram.load() }
  private val columnCount: Int
  private val rowCount: Int
  val tileWidth: Int
  val tileHeight: Int
  private val tilePool: TilePool
  /**
   * Tiles in column-major order: index = column * rowCount + row.
   */
  private val canvasTiles: TileList

  init {
    beginTrace()
    logTime("initialized mask texture")

    // Starts with an empty, fully transparent stroke layer.
    clearStroke()

    // Initialize the canvas transform from the current viewport
    val viewport = GLState.getViewport()
    onBoundsChange(viewport)

    // With a 2000x1000 texture and tilesPerSide 4, tileSize is 500, giving 4 columns, 2 rows and
    // 500x500 tiles.
    val tileSize = (Math.max(width, height).toFloat() / tilesPerSide)
    columnCount = Math.ceil(width.toDouble() / tileSize).toInt()
    rowCount = Math.ceil(height.toDouble() / tileSize).toInt()
    tileWidth = width / columnCount
    tileHeight = height / rowCount

    // Four tiles per grid cell, e.g. 32 for a 4x2 grid, so several snapshots can hold separate
    // tiles.
    val tileAlloc = columnCount * rowCount * 4
    // Given to the pool; it drops the oldest undo state, whose onRemove hands its tiles back
    // through recycleTile.
    val onTileRelease: (TilePool) -> Unit = { undoManager.remove() }
    tilePool = if (existingTiles.isNotEmpty()) {
      existingTiles.forEachIndexed { i, tile ->
        configureTileForIndex(i, tile)
        // configureTileForIndex marks tiles dirty, so restored tiles are reset afterwards to count
        // as saved and untouched.
        tile.saved = true
        tile.dirty = false
      }
      TilePool(tileWidth, tileHeight, tileAlloc, onTileRelease, existingTiles.toMutableList())
    } else {
      TilePool(tileWidth, tileHeight, tileAlloc, onTileRelease)
    }
    canvasTiles = TileList(tilePool)

    logTime("initialized tile pool")

    if (existingTiles.isNotEmpty()) {
      canvasTiles.addAll(existingTiles)
    } else {
      for (i in 0 until columnCount * rowCount) {
        val tile = tilePool.tile
        configureTileForIndex(i, tile)
        canvasTiles.add(tile)
      }
      logTime("created tiles")
    }

    // A new snapshot adds one reference to each of its tiles; a dropped snapshot gives each of its
    // tiles back to the pool.
    undoManager.onStateListener = object : UndoManager.OnStateListener<List<Tile>> {
      override fun onAdd(state: UndoManager.State<List<Tile>>) {
        state.value.forEach { it.references++ }
      }

      override fun onRemove(state: UndoManager.State<List<Tile>>) {
        state.value.forEach { tilePool.recycleTile(it) }
      }
    }
    // Records the starting grid as the base state, which undo never moves past.
    addUndo()
  }

  /**
   * Copies the list so later changes to canvasTiles leave the snapshot as it was.
   */
  private fun addUndo() = undoManager.addUndo(ArrayList<Tile>(canvasTiles), "Brushing")

  private fun clearStroke() {
    bindFramebuffer()
    glClearColor(0f, 0f, 0f, 0f)
    glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
    unbindFramebuffer()
  }

  /**
   * Sets a tile's grid position and a transform that maps the -1..1 quad onto that tile's part of
   * clip space.
   */
  private fun configureTileForIndex(i: Int, tile: Tile) {
    tile.dirty = true
    tile.index = i
    // With rowCount 2, index 5 is column 2, row 1.
    tile.x = i / rowCount
    tile.y = i % rowCount

    val scaleWidth = tileWidth.toFloat() / width
    val scaleHeight = tileHeight.toFloat() / height

    // Applied to a vertex from the last call up: shift -1..1 to 0..2, scale to the tile's share,
    // move to its column and row, shift back. With scale 0.25 at column 2, x spans 0 to 0.5.
    translateM(tile.transform, 0, -1f, -1f, 0f)
    translateM(tile.transform, 0, tile.x * scaleWidth * 2, tile.y * scaleHeight * 2, 0f)
    scaleM(tile.transform, 0, scaleWidth, scaleHeight, 1f)
    translateM(tile.transform, 0, 1f, 1f, 0f)
  }

  /**
   * Draws the pending brush points into the stroke framebuffer and returns the dirty rect
   */
  private fun drawBrushes(): RectF {
    val dirtyRect = RectF()
    brush?.let { brush ->
      bindFramebuffer()

      // The stroke framebuffer stays bound while queued points are drawn.
      brush.setupProgram(bounds, maskTexture, true)
      unbrushedPoints.forEach { point ->
        val b: RectF
        // A stroke's first point, or any point after a reset, is drawn as a single dab.
        if (lastBrushPoint == null || point.phase == BrushPhase.BEGAN) {
          b = brush.brushPoint(point)
        } else if (brush.drawsIntermediateStrokes || point.phase == BrushPhase.ENDED || point == unbrushedPoints.last()) {
          b = brush.brushPath(lastBrushPoint!!, point)
        } else {
          return@forEach
        }

        // Drawn areas are clip-space rects, limited to the mask bounds.
        b.intersect(maskTexture.bounds)

        // These brushes get their tiles marked once, from the whole accumulated rect, when the
        // stroke ends.
        if (!brush.clearsImmediateStrokes) {
          markDirtyTiles(b)
        }

        dirtyRect.union(b)
        // Ending a stroke flattens it and records an undo state; the framebuffer and brush program
        // are restored afterwards because flattenStroke switched both.
        if (point.phase == BrushPhase.ENDED) {
          unbindFramebuffer()
          if (brush.clearsImmediateStrokes) {
            markDirtyTiles(dirtyRect)
          }
          flattenStroke(brush.strokeFlattenAlpha)

          addUndo()

          bindFramebuffer()
          brush.setupProgram(bounds, maskTexture, true)
          lastBrushPoint = null
        } else if (point.phase == BrushPhase.CANCELLED) {
          glClearColor(0f, 0f, 0f, 0f)
          glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
          dirtyRect.union(-1f, -1f, 1f, 1f)
          lastBrushPoint = null
        } else {
          lastBrushPoint = point
        }
      }
      unbindFramebuffer()
      unbrushedPoints.clear()
    }
    return dirtyRect
  }

  /**
   * Renders every dirty tile combined with the stroke into a fresh tile from the pool,
   * then clears the stroke
   */
  private fun flattenStroke(strokeAlpha: Float) {
    // The stroke layer sits on texture unit 1 and each old tile on unit 0; with blending off, each
    // render replaces the new tile's contents outright.
    flattenStrokeProgram.value.use()

    bind(1)
    flattenStrokeProgram.value.strokeTexture = 1
    flattenStrokeProgram.value.strokeAlpha = strokeAlpha
    GLState.setBlend(false, false)

    flattenStrokeProgram.value.oldTileTexture = 0

    // Dirty tiles are never drawn in place: each gets a new pooled tile, leaving the old one
    // intact for any snapshot holding it.
    canvasTiles.forEachIndexed { i, tile ->
      if (tile.dirty) {
        val newTile = tilePool.tile
        newTile.copyState(tile)
        newTile.bindFramebuffer()
        tile.bind(0)
        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        flattenStrokeProgram.value.tileTransform = newTile.transform
        GLState.render()
        newTile.unbindFramebuffer()
        newTile.dirty = false
        // Marked unsaved so unsavedTiles reports it.
        newTile.saved = false
        canvasTiles[i] = newTile
      }
    }

    // The stroke layer is cleared only after every dirty tile has taken it in.
    clearStroke()
  }

  /**
   * Flags tiles a clip-space rect overlaps; with width 2000 and tileWidth 500, left -0.3 maps to
   * pixel 700 and so column 1, and indices are clamped to the grid.
   */
  private fun markDirtyTiles(bounds: RectF) {
    if (bounds.isEmpty) return

    // map bounds to pixel coordinates
    val l = width * (bounds.left * 0.5f + 0.5f)
    val t = height * (bounds.top * 0.5f + 0.5f)

    val r = width * (bounds.right * 0.5f + 0.5f)
    val b = height * (bounds.bottom * 0.5f + 0.5f)

    // normalize pixel coordinates to tile units
    val left = Math.min(Math.max(l.toInt() / tileWidth, 0), columnCount - 1)
    val right = Math.min(Math.max(r.toInt() / tileWidth, 0), columnCount - 1)
    val top = Math.min(Math.max(t.toInt() / tileHeight, 0), rowCount - 1)
    val bottom = Math.min(Math.max(b.toInt() / tileHeight, 0), rowCount - 1)

    (left..right).forEach { x ->
      (top..bottom)
          .map { (x * rowCount) + it }
          .filter { it < canvasTiles.size }
          .map { canvasTiles[it] }
          .forEach { it.dirty = true }
    }
  }

  /**
   * Only queues the point; it is drawn on the next drawIfNeeded.
   */
  fun addBrushPoint(point: BrushPoint) {
    unbrushedPoints.add(point)
  }

  fun hasRedos(): Observable<Boolean> = undoManager.hasRedos
  fun hasUndos(): Observable<Boolean> = undoManager.hasUndos

  /**
   * Takes x, y, width, height. A 1920x1080 viewport (ratio 1.78) with a 2000x1000 texture (ratio
   * 2) takes the else branch: y spans ±1.125, the texture fills the width.
   */
  fun onBoundsChange(bounds: IntArray) {
    val canvasRatio = bounds[2].toFloat() / bounds[3]
    val textureRatio = width.toFloat() / height
    if (canvasRatio > textureRatio) {
      orthoM(canvasTransform, 0, -canvasRatio / textureRatio, canvasRatio / textureRatio, -1f, 1f, -1f, 1f)
    } else {
      orthoM(canvasTransform, 0, -1f, 1f, -textureRatio / canvasRatio, textureRatio / canvasRatio, -1f, 1f)
    }
  }

  /**
   * Returns true whenever points were queued, even if no brush is set and nothing was drawn.
   */
  fun drawIfNeeded(): Boolean {
    val needsDraw = unbrushedPoints.isNotEmpty()
    if (needsDraw) {
      drawBrushes()
    }
    return needsDraw
  }

  /**
   * Binds each tile and its transform, then renders; the program must already be in use.
   */
  fun drawTiles(program: Program, textureUnit: Int, matrixLocation: Int) {
    canvasTiles.forEach { tile ->
      tile.bind(textureUnit)
      program.bindMatrix(matrixLocation, tile.transform)
      GLState.render()
    }
  }

  /**
   * Replaces the visible tiles with the snapshot at the new position.
   */
  fun redo() {
    val payload = undoManager.redo()
    canvasTiles.clear()
    canvasTiles.addAll(payload.value)
  }

  fun undo() {
    val payload = undoManager.undo()
    canvasTiles.clear()
    canvasTiles.addAll(payload.value)
  }

  /**
   * Tiles made by flattening; restored tiles start out saved.
   */
  fun unsavedTiles(): List<Tile> = canvasTiles.filter { it.saved.not() }
}
