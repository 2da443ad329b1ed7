/*
 * Runs the Android GLSurfaceView drawing canvas: it loads a project page into lineart textures, a
 * tiled paint canvas and a stroke canvas, then draws on each frame. Touch points are mapped into
 * canvas space through the inset, canvas and inverse touch matrices and queued as brush points.
 * onDrawFrame stamps the queued points into the stroke framebuffer, flattens finished strokes into
 * the tiles, and then composites background, tiles, stroke and lineart. Saving and exporting
 * render offscreen by calling onSurfaceChanged with the target size and restoring the saved
 * viewport afterwards. A project must be set before the canvas can load; loading happens in
 * onSurfaceCreated or on the next frame after newProject is set.
 */
package com.tornelix.pigment.features.editor

import android.graphics.Bitmap
import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.GLES20.GL_COLOR_BUFFER_BIT
import android.opengl.GLES20.GL_VIEWPORT
import android.opengl.GLES20.glClear
import android.opengl.GLES20.glClearColor
import android.opengl.GLES20.glGetIntegerv
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import com.tornelix.pigment.backend.projects.BitmapPool
import com.tornelix.pigment.backend.projects.Project
import com.tornelix.pigment.backend.projects.TileSaveTransaction
import com.tornelix.pigment.features.editor.brushes.Brush
import com.tornelix.pigment.features.editor.brushes.BrushPhase
import com.tornelix.pigment.features.editor.brushes.BrushPoint
import com.tornelix.pigment.features.editor.canvas.BrushingCanvas
import com.tornelix.pigment.features.editor.canvas.FastLineart
import com.tornelix.pigment.features.editor.canvas.HighResLineart
import com.tornelix.pigment.features.editor.canvas.Lineart
import com.tornelix.pigment.features.editor.canvas.Position
import com.tornelix.pigment.features.editor.canvas.WatermarkTexture
import com.tornelix.pigment.features.editor.events.StrokeToEvent
import com.tornelix.pigment.features.editor.math.Float4
import com.tornelix.pigment.features.editor.tiles.TiledCanvas
import com.tornelix.pigment.features.editor.undo.UndoManager
import com.tornelix.pigment.features.editor.util.FrameTimer
import com.tornelix.pigment.features.editor.util.NoopFrameTimer
import com.tornelix.pigment.features.editor.util.mapGlTransform
import com.tornelix.pigment.imageloader.BitmapImageLoader
import com.tornelix.pigment.imageloader.ImageLoader
import com.tornelix.pigment.imageloader.SvgImageLoader
import com.tornelix.pigment.masker.MaskTextureFactory
import com.tornelix.pigment.masker.VoidMaskTexture
import com.ryanharter.android.gl.GLState
import com.ryanharter.android.gl.GlUtil
import com.ryanharter.android.gl.Program
import com.ryanharter.android.gl.exceptions.GLException
import com.ryanharter.android.gl.export.Exporter
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.Pair
import kotlin.math.roundToInt

/**
 * memoryClass picks the canvas size cap in initCanvas (below 1024 gives 2048, otherwise 4096) and
 * is also passed to TiledCanvas; maxTileSize bounds the chosen canvas size as well. callbacks may
 * be null, and then no ready event is sent.
 */
class GlRenderer(
        val memoryClass: Int,
        val maskTextureFactory: MaskTextureFactory,
        val tileColumns: Int,
        val callbacks: RendererCallbacks?,
        val maxTileSize: Int,
        val undoManager: UndoManager<TiledCanvas.TileSnapshot>
) : GLSurfaceView.Renderer {

  /**
   * initCanvas posts onCanvasReady through mainThreadHandler each time it finishes building a
   * canvas, so the call arrives on the handler's thread and not on the GL thread.
   */
  interface RendererCallbacks {
    fun onCanvasReady()
  }

  /**
   * render clears to this RGBA value before drawing anything, so it shows wherever tiles and
   * lineart leave gaps, and it is all that shows when no brush is selected.
   */
  var backgroundColor = Float4(1f, 1f, 1f, 1f)

  /**
   * Packed ARGB. render splits it into bytes, so 0x80FF0000 gives red 1, green 0, blue 0 and alpha
   * 128/255 ≈ 0.502; addBrushPoints also stamps it onto every new point.
   */
  var color: Int = 0

  var currentBrush: Brush? = null

  /**
   * initProject returns at once while this is null, so nothing is loaded or drawn.
   */
  var project: Project? = null

  /**
   * When set, the next onDrawFrame reloads the page; initProject clears the flag only once a page
   * stream was found, so a missing stream makes the reload repeat on every frame.
   */
  var newProject = false

  /**
   * Degrees added to each touch orientation in addBrushPoints before the angle is converted to
   * radians.
   */
  var rotation = 0f
  var accumRotation = 0f

  /**
   * Also holds the viewport saved by doSave and internalExport, so those calls must not overlap.
   */
  val temp = IntArray(4) // Scratch space for viewport values.
  /**
   * All four zero means calculateInsets leaves insetTransform at identity.
   */
  val insets = IntArray(4) // left, top, right, bottom

  val mvpMatrix = FloatArray(16) // Transformed canvas matrix, used for rendering.
  /**
   * Scratch matrix reused by render; its contents don't persist between calls.
   */
  val tmpMatrix = FloatArray(16)
  val tmpTouchMatrix = FloatArray(16)

  /**
   * Translate-then-scale that fits the image into the area left inside the insets; calculateInsets
   * resets it to identity first and keeps its inverse in invInsetTransform.
   */
  val insetTransform = FloatArray(16)
  val invInsetTransform = FloatArray(16)

  /**
   * Orthographic projection that keeps the image aspect inside the view; its diagonal entries [0]
   * and [5] convert a pixel pan into canvas units in mapToCanvas and render.
   */
  val canvasTransform = FloatArray(16)

  // Touch input transform matrix.
  var touchTransform = FloatArray(16)
  /**
   * Inverse of touchTransform; init sets both to identity, and mapToCanvas and the default render
   * call both read this one.
   */
  val invTouchTransform = FloatArray(16)

  val touches = FloatArray(4)
  /**
   * Full clip-space rectangle; sampleCanvas maps it through the sample transform to pick which
   * tiles to draw.
   */
  val glBounds = RectF(-1f, -1f, 1f, 1f)
  /**
   * Reused homogeneous point: addBrushPoints overwrites only x and y, so z = 0 and w = 1 stay
   * fixed, and mapToCanvas returns a copy, so reuse doesn't corrupt earlier results.
   */
  val tmpPoints = floatArrayOf(0f, 0f, 0f, 1f)

  /**
   * Three 4-float slots: 0–3 after the inset matrix, 4–7 after the canvas matrix, 8–11 after the
   * touch matrix.
   */
  val mapArray = FloatArray(12)

  /**
   * The current render target size; doSave and internalExport change it for a while through
   * onSurfaceChanged.
   */
  var viewWidth = 0
  var viewHeight = 0
  /**
   * Canvas size in pixels after initCanvas scales the page; initProject sets -1 while reloading,
   * and export treats any value of 0 or less as not loaded.
   */
  var imageWidth = 0
  var imageHeight = 0

  var imageLoader: ImageLoader? = null

  /**
   * For bitmap pages highResLineart is this same object; only SVG pages get a separate
   * HighResLineart.
   */
  var fastLineart: Lineart? = null

  var highResLineart: Lineart? = null

  /**
   * Filled by setWatermark and drained in order by renderWatermark; the map is keyed by position,
   * so each position holds at most one texture, drawn in insertion order.
   */
  val pendingWatermarks = ArrayList<WatermarkOp>()
  val watermarkTextures = LinkedHashMap<Position, WatermarkTexture>()

  var brushingCanvas: BrushingCanvas? = null

  var tiledCanvas: TiledCanvas? = null

  /**
   * Handler() with no Looper binds to the thread that constructs the renderer, so posted callbacks
   * run there.
   */
  val mainThreadHandler = Handler()

  /**
   * Created only while null, so the tile size of the first canvas built decides its bitmap size.
   */
  var saveBitmapPool: BitmapPool? = null

  /**
   * While true, render draws the fast lineart instead of the high-res one.
   */
  var isTransforming = false

  /**
   * Parcelable holder for the touch matrix; equals and hashCode are overridden because a data
   * class compares FloatArray fields by reference.
   */
  data class SavedState(
          val touchTransform: FloatArray
  ) : Parcelable {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as SavedState

      if (!Arrays.equals(touchTransform, other.touchTransform)) return false

      return true
    }

    override fun hashCode(): Int {
      return Arrays.hashCode(touchTransform)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeFloatArray(touchTransform)
    }

    /**
     * Named CREATOR so the Parcelable machinery finds the creator as a static field.
     */
    companion object CREATOR : Parcelable.Creator<SavedState> {
      override fun createFromParcel(parcel: Parcel): SavedState {
        // writeToParcel always writes a non-null array, so the null assertion holds for parcels
        // written by this class.
        return SavedState(parcel.createFloatArray()!!)
      }

      override fun newArray(size: Int): Array<SavedState?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * onDrawFrame brackets each frame with start, finish and print; this implementation is a no-op
   * timer.
   */
  val frameTimer: FrameTimer = NoopFrameTimer()

  /**
   * Both matrices start as identity, so touches map straight through until a touch transform is
   * set.
   */
  init {
    Matrix.setIdentityM(touchTransform, 0)
    Matrix.invertM(invTouchTransform, 0, touchTransform, 0)
  }

  /**
   * Each safe call followed by also clears the field even when it was already null, so repeated
   * calls do nothing.
   */
  fun destroy() {
    fastLineart?.destroy().also { fastLineart = null }
    highResLineart?.destroy().also { highResLineart = null }
    brushingCanvas?.destroy().also { brushingCanvas = null }
    tiledCanvas?.destroy().also { tiledCanvas = null }
  }

  /**
   * Saves dirty tiles first, then renders the page to a bitmap, retrying after System.gc() and
   * then at half size if memory runs out; a 3000x2000 page falls back to 1500x1000. A third
   * OutOfMemoryError is rethrown. The result is written as JPEG at quality 100, and a file that
   * can't be opened is only printed.
   */
  fun export(file: File) {
    if (imageWidth <= 0 || imageHeight <= 0) {
      Timber.w("Handling export with imageWidth=$imageWidth and imageHeight=$imageHeight, " +
              "lineart=$fastLineart, reinitializing project.")
      // Recovers a page whose size was never set; if the page still has no size, the else branch
      // only logs.
      initProject()
    }

    if (imageWidth > 0 && imageHeight > 0) {
      doSave(null)

      var bitmap: Bitmap
      try {
        bitmap = internalExport(imageWidth, imageHeight)
      } catch (oom: OutOfMemoryError) {
        Timber.w(oom, "Ran out of memory exporting image [%dx%d].", imageWidth, imageHeight)
        System.gc()
        try {
          bitmap = internalExport(imageWidth, imageHeight)
        } catch (retryOom: OutOfMemoryError) {
          Timber.w(oom, "Ran out of memory exporting image after GC, exporting low res version.")
          System.gc()
          try {
            bitmap = internalExport(imageWidth / 2, imageHeight / 2)
          } catch (lowResOom: OutOfMemoryError) {
            Timber.e(oom, "Final export attempt failed, not enough memory [%dx%d].",
                    imageWidth / 2, imageHeight / 2)
            throw lowResOom
          }
        }
      }

      try {
        FileOutputStream(file).use { outputStream ->
          bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
          Timber.d("Exported image to " + file.absolutePath)
        }
      } catch (e: FileNotFoundException) {
        e.printStackTrace()
      }
    } else {
      Timber.e("Failed to initialize imageWidth[" + imageWidth + "] " +
              "and imageHeight[" + imageHeight + "]: " +
              project?.pageFile?.absolutePath)
    }
  }

  fun setSelectedBrush(brush: Brush) {
    currentBrush = brush
    Timber.i("Selected brush: ${brush.name}")
  }

  /**
   * Clear the current mask.
   */
  fun clearMask() {
    brushingCanvas?.maskTexture?.clear()
  }

  /**
   * Add a mask to the mask layer.
   */
  fun addMask(x: Float, y: Float) {
    val brushingCanvas = brushingCanvas ?: return

    // Inverted Y
    val mapped = mapToCanvas(floatArrayOf(
            2f / viewWidth * x - 1,
            2f / viewHeight * (viewHeight - y) - 1,
            0f,
            1f))
    val tx = mapped[0]
    val ty = mapped[1]

    // Map to [0,1] space.
    val px = tx * 0.5f + 0.5f
    val py = ty * 0.5f + 0.5f

    brushingCanvas.maskTexture.add(Math.round(imageWidth * px), Math.round((1 - py) * imageHeight))
  }

  /**
   * Entries may be null and are skipped when invoked.
   */
  val onSaveFinishListeners = ArrayList<(() -> Unit)?>()
  /**
   * Copies and clears before invoking, so listeners added during a callback wait for the next call
   * instead of running now.
   */
  val internalOnSaveFinishListener: () -> Unit = {
    val listeners = ArrayList(onSaveFinishListeners)
    onSaveFinishListeners.clear()
    listeners.forEach { it?.invoke() }
  }

  /**
   * Writes each dirty tile and a 500x500 thumbnail through a TileSaveTransaction. With no canvas
   * or no valid dirty tiles, onFinished runs at once. On an Exception the transaction is cancelled
   * and the dirty set is kept, so those tiles are retried on the next save. Errors close the
   * transaction and are rethrown. Every path that gets past the empty check restores the original
   * viewport.
   */
  fun doSave(onFinished: (() -> Unit)?) {
    val tiledCanvas = tiledCanvas ?: run {
      // Nothing to save without a canvas.
      isSaving = false
      onFinished?.invoke()
      return
    }

    Timber.i("Returning dirty tile indices: [${tiledCanvas.dirtyTileIndices.joinToString()}]")

    // Out-of-range indices are logged and dropped, not thrown: with 12 tiles and dirty indices [3,
    // 15], only tile 3 is saved.
    val dirty = tiledCanvas.dirtyTileIndices.filter { i ->
      if (i >= tiledCanvas.tiles.size) {
        val e = IndexOutOfBoundsException("tiles[${tiledCanvas.tiles.size}] " +
                " doesn't contain dirty tile $i.")
        Timber.e(e)
      }
      i in tiledCanvas.tiles.indices
    }.map { Pair(it, tiledCanvas.tiles[it]) }

    if (dirty.isEmpty()) {
      isSaving = false
      onFinished?.invoke()
      return
    }

    // Captured before the offscreen passes resize the viewport, so the on-screen size can be
    // restored on every exit.
    GLState.getViewport(temp)
    val origWidth = temp[2]
    val origHeight = temp[3]

    var tx: TileSaveTransaction? = null
    try {
      val tileWidth = tiledCanvas.tileWidth
      val tileHeight = tiledCanvas.tileHeight
      // A null project or pool throws here and goes to the Exception branch below with tx still
      // null, so there is nothing to cancel.
      tx = project!!.beginTransaction(saveBitmapPool!!, saveExecutor, onFinished)

      val thumbSize = 500

      var thumbExporter: Exporter? = null
      try {
        thumbExporter = Exporter.Factory.createExporter(thumbSize, thumbSize)!!
        thumbExporter.begin()
        // Recomputes insets and the canvas transform for a square target, so the whole page is
        // drawn letterboxed into the thumbnail.
        onSurfaceChanged(null, thumbSize, thumbSize)

        // Draw the full cavas with a no-op MVP.
        val identity = GlUtil.IDENTITY_MATRIX
        // Identity touch and inset matrices show the whole canvas without pan or zoom, and
        // usingDefaultMatrix flips the y axis for this offscreen pass.
        render(identity, identity, true)
        try {
          val thumbnail = thumbExporter.export()
          tx.saveThumbnail(thumbnail)
        } catch (e: GLException) {
          Timber.e(e, "Failed to export thumbnail.")
        }
      } finally {
        thumbExporter?.destroy()
      }

      // Copy the tiles out of the texture.
      lateinit var exporter: Exporter
      try {
        // Sized to one tile, so the full-screen copy below fills the target pixel for pixel.
        exporter = Exporter.Factory.createExporter(tileWidth, tileHeight)
        onSurfaceChanged(null, tileWidth, tileHeight)
        for ((index, tile) in dirty) {
          exporter.begin()

          // Maps clip-space positions in [-1,1] to texture coordinates in [0,1] and copies the
          // bound tile texture unchanged.
          val exportProgram = Program.load("CopyProgram",
                  "attribute vec4 position;\n" +
                          "varying vec2 v_TexCoordinate;\n" +
                          "void main() {\n" +
                          "  v_TexCoordinate = position.xy * 0.5 + 0.5;\n" +
                          "  gl_Position = position;\n" +
                          "}\n",
                  "precision mediump float;\n" +
                          "uniform sampler2D u_Texture;\n" +
                          "varying vec2 v_TexCoordinate;\n" +
                          "void main() {\n" +
                          "  gl_FragColor = texture2D(u_Texture, v_TexCoordinate);\n" +
                          "}\n")
          exportProgram.use()

          tile.bind(0)
          exportProgram.bindInt(exportProgram.uniformLocation("u_Texture"), 0)
          GLState.render()

          // The bitmap belongs to the transaction and is handed back to saveTile once filled.
          val bmp = tx.bitmap
          exporter.export(bmp)
          tx.saveTile(index, bmp)
        }
      } finally {
        exporter.destroy()
      }
    } catch (e: Exception) {
      Timber.e(e, "Failed to save tiles.")
      tx?.cancel()
      tx?.close()
      isSaving = false
      onSurfaceChanged(null, origWidth, origHeight)
      GLState.glCheckError { "Finished save." }
      return
    } catch (e: Throwable) {
      tx?.close()
      isSaving = false
      onSurfaceChanged(null, origWidth, origHeight)
      throw e
    }

    tx?.close()
    isSaving = false
    // Reached only after every dirty tile was handed to the transaction, so only a full pass
    // clears the dirty set.
    tiledCanvas.resetDirtyTiles()

    onSurfaceChanged(null, origWidth, origHeight)
    GLState.glCheckError { "Finished save." }
  }

  /**
   * Because the work queue is unbounded, ThreadPoolExecutor never grows past its 2 core threads;
   * the maximum of 8 is never reached.
   */
  val saveExecutor: ExecutorService = ThreadPoolExecutor(2, 8, 1L, TimeUnit.MINUTES, LinkedBlockingQueue())

  /**
   * Resets insetTransform to identity first, so every early return leaves an identity inset.
   * Example: view 1000x2000 with top 200 and bottom 600 gives x = 0 and y = (200-600)/2000 = -0.2.
   * The box is 1000x1200, so for a square image bw/bh ≈ 0.83 is below 1 and scale = 1000/1000 = 1;
   * the canvas moves up by 0.2 clip units.
   */
  fun calculateInsets() {
    Matrix.setIdentityM(insetTransform, 0)

    if (viewWidth == 0 || viewHeight == 0 || imageWidth == 0 || imageHeight == 0) {
      return
    }

    if (insets[0] == 0 && insets[1] == 0 && insets[2] == 0 && insets[3] == 0) {
      return
    }

    // Offset of the inset area's center, in GL units.
    val x = (insets[0] - insets[2]) / viewWidth.toFloat()
    val y = (insets[1] - insets[3]) / viewHeight.toFloat()
    val bw = viewWidth - insets[0] - insets[2]
    val bh = viewHeight - insets[1] - insets[3]

    // When the box is wider than the image it fits by height, so the scale is the height ratio;
    // otherwise it is the width ratio.
    val scale = if (bw / bh.toFloat() > imageWidth / imageHeight.toFloat()) {
      bh / viewHeight.toFloat()
    } else {
      bw / viewWidth.toFloat()
    }

    // GL and Android view coordinates have different origins, making the y translation negative.
    Matrix.translateM(insetTransform, 0, x, -y, 0f)
    Matrix.scaleM(insetTransform, 0, scale, scale, 1f)

    Matrix.invertM(invInsetTransform, 0, insetTransform, 0)
  }

  /**
   * Builds an ortho projection that widens the longer view axis so the image keeps its aspect.
   * Example: view 1080x1920 (aspect 0.5625) and image 2000x1000 (aspect 2) take the else branch
   * with top = 2/0.5625 ≈ 3.56, so the image fills the full width and 540 of the 1920 rows.
   */
  fun calculateCanvasTransform() {
    if (viewWidth == 0 || viewHeight == 0 || imageWidth == 0 || imageHeight == 0) {
      return
    }

    val vw = viewWidth
    val vh = viewHeight
    val iw = imageWidth
    val ih = imageHeight
    val vAspect = vw.toFloat() / vh
    val iAspect = iw.toFloat() / ih

    if (vAspect > iAspect) {
      // Fit to the view height
      val left = -vAspect / iAspect
      val right = vAspect / iAspect
      val bottom = -1f
      val top = 1f
      val near = -1f // We draw everything with z == 0f, so this doesn't really matter.
      val far = 1f

      Matrix.orthoM(canvasTransform, 0, left, right, bottom, top, near, far)
    } else {
      // Fit to the view width
      val left = -1f
      val right = 1f
      val bottom = -iAspect / vAspect
      val top = iAspect / vAspect
      val near = -1f
      val far = 1f

      Matrix.orthoM(canvasTransform, 0, left, right, bottom, top, near, far)
    }
  }

  /**
   * Applies the inset matrix, then the canvas matrix, then the inverse touch matrix with its pan
   * converted from pixels to canvas units, writing each stage into its own slot of mapArray.
   * Returns a fresh 4-float copy, so callers can keep the result while mapArray is reused.
   */
  fun mapToCanvas(coord: FloatArray): FloatArray {
    mapMV(mapArray, 0, insetTransform, 0, coord, 0)
    mapMV(mapArray, 4, canvasTransform, 0, mapArray, 0)

    Matrix.setIdentityM(tmpTouchMatrix, 0)
    // Multiplying by identity copies invTouchTransform, so only the pan terms are changed below
    // and not invTouchTransform itself.
    Matrix.multiplyMM(tmpTouchMatrix, 0, GlUtil.IDENTITY_MATRIX, 0, invTouchTransform, 0)

    // Scale the translate pan, because it is in pixels when it should be in
    // canvas units.
    tmpTouchMatrix[12] = tmpTouchMatrix[12] / canvasTransform[0]
    // Example: a 200-pixel pan with canvasTransform[5] = 0.5 becomes 400 canvas units.
    tmpTouchMatrix[13] = tmpTouchMatrix[13] / canvasTransform[5]

    mapMV(mapArray, 8, tmpTouchMatrix, 0, mapArray, 4)

    return Arrays.copyOfRange(mapArray, 8, 12)
  }

  /**
   * Points are appended to brushingCanvas.unbrushedPoints and drawn on the next frame; they are
   * dropped when no brushing canvas exists yet. Orientation in degrees plus rotation becomes
   * radians, so 30 plus 60 gives π/2.
   */
  fun addBrushPoints(brushPoints: List<StrokeToEvent>) {
    // Convert points to [-1.0, 1.0] coordinate space
    val newPoints = brushPoints.map { touch ->
      tmpPoints[0] = 2f / viewWidth * touch.x - 1
      tmpPoints[1] = 2f / viewHeight * (viewHeight - touch.y) - 1
      val mapped = mapToCanvas(tmpPoints)
      BrushPoint(
              mapped[0],
              mapped[1],
              touch.phase,
              1f,
              1f,
              0.7853982f,
              (touch.orientation.toDegrees() + rotation) / 180f * Math.PI.toFloat(),
              touch.pressure.toFloat(),
              0f,
              Color(color))
    }
    brushingCanvas?.unbrushedPoints?.addAll(newPoints)
  }

  /**
   * A new GL context invalidates cached state and every GL object, so the state cache is reset and
   * the whole page is rebuilt.
   */
  override fun onSurfaceCreated(unused: GL10, config: EGLConfig) {
    GLState.reset()
    GLState.getViewport(temp)
    viewWidth = temp[2]
    viewHeight = temp[3]

    initProject()
  }

  /**
   * Also called internally to retarget offscreen passes; insets are computed before the canvas
   * transform, and both depend on the new size.
   */
  override fun onSurfaceChanged(unused: GL10?, width: Int, height: Int) {
    GLState.setViewport(0, 0, width, height)

    viewWidth = width
    viewHeight = height

    calculateInsets()
    calculateCanvasTransform()
  }

  var isSaving = false
  /**
   * Draws queued brush points into the stroke framebuffer, flattening a stroke into the tiles when
   * it ends or is tapped, then composites the frame. Nothing is drawn until both a brushing canvas
   * and a brush exist.
   */
  override fun onDrawFrame(gl: GL10) {
    if (newProject)
      initProject()
    frameTimer.start()
    var brushingCanvas = brushingCanvas ?: return
    val brush = currentBrush ?: return

    if (brushingCanvas.unbrushedPoints.isNotEmpty()) {
      // One settings object is shared by every point in this batch, so the brush program is set up
      // once per frame and again only after a flatten.
      val strokeBrushSettings = Brush.BrushStrokeSettings(brushingCanvas.canvasBounds, brushingCanvas.maskTexture, brushingCanvas.sampleCallback, true)

      brushingCanvas.bindFramebuffer()
      GLState.glCheckError(FramebufferLabelSupplier(0))
      brush.setupProgram(strokeBrushSettings)
      GLState.glCheckError(FramebufferLabelSupplier(1))

      for (brushPoint in brushingCanvas.unbrushedPoints) {
        // Calculate distances for texture params.
        val previousPoint = brushingCanvas.currentStrokePreviousPosition

        // A new stroke or a missing previous point restarts the distance; otherwise the
        // straight-line step is added, so going from (0,0) to (0.3,0.4) adds 0.5.
        if (brushPoint.phase == BrushPhase.BEGAN || brushingCanvas.lastBrushPoint == null
                || previousPoint == null) {
          brushingCanvas.currentStrokePreviousPosition = brushPoint.position
          brushingCanvas.currentStrokeAccumulatedDistance = 0f
        } else {
          brushingCanvas.run {
            val position = brushPoint.position
            val dx = previousPoint.x - position.x
            val dy = previousPoint.y - position.y
            currentStrokeAccumulatedDistance += Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
            currentStrokePreviousPosition = brushPoint.position
          }
        }

        brushPoint.accumulatedDistance = brushingCanvas.currentStrokeAccumulatedDistance

        // Points that fall under none of these cases are skipped without moving lastBrushPoint, so
        // the next drawn path starts from the last point actually drawn and covers the skipped
        // ones.
        val dirtyRect = when {
          // If there's no mask texture quad set or the brush just started, draw the first point.
          brushingCanvas.lastBrushPoint == null || brushPoint.phase == BrushPhase.BEGAN -> {
            brush.brushPoint(strokeBrushSettings, brushPoint)
          }
          // If the brush draws intermediate strokes or we're on the last point, draw the path.
          brush.drawsIntermediateStrokes || brushPoint.phase == BrushPhase.ENDED ||
                  brushPoint == brushingCanvas.unbrushedPoints.last() -> {
            brush.brushPath(strokeBrushSettings, brushingCanvas.lastBrushPoint!!, brushPoint)
          }
          // Everything else doesn't draw anything yet.
          else -> continue
        }
        GLState.glCheckError { "Draw brush point" + brushPoint + brushingCanvas + brush + strokeBrushSettings }

        // lastBrushPoint moves only when something was drawn, so an empty stamp doesn't break the
        // path continuity.
        if (!dirtyRect.isEmpty) {
          brushingCanvas.run {
            lastBrushPoint = brushPoint
          }
        }

        // Ensure the dirtyRect is on-screen.
        val inMaskBounds = dirtyRect.intersect(brushingCanvas.maskTexture.bounds)
        // Brushes that clear intermediate strokes record only the final rect, added at flatten
        // time below.
        if (!brush.clearsIntermediateStrokes) {
          if (!dirtyRect.isEmpty && inMaskBounds) {
            brushingCanvas.dirtyRects.add(dirtyRect)
          }
        }

        // If it's the last point, flatten the tiles and clear the stroke.
        when (brushPoint.phase) {
          // The framebuffer is unbound before flattening because the flatten writes into the
          // tiles; afterwards the stroke buffer is rebound, cleared to transparent, and the brush
          // program restored for any points left in the batch.
          BrushPhase.ENDED, BrushPhase.TAPPED -> {
            brushingCanvas.unbindFramebuffer()
            GLState.glCheckError(FramebufferLabelSupplier(2))

            if (brush.clearsIntermediateStrokes && !dirtyRect.isEmpty && inMaskBounds) {
              brushingCanvas.dirtyRects.add(dirtyRect)
            }

            brush.setupFlattenProgram(brushPoint)

            // Call out to flatten the stroke texture into the tile buffers.
            brushingCanvas.onFlatten(brushingCanvas.name, brush.flattenProgram, brush.strokeFlattenAlpha,
                    brushingCanvas.dirtyRects)
            GLState.glCheckError(FramebufferLabelSupplier(3))

            brushingCanvas.bindFramebuffer()
            GLState.glCheckError(FramebufferLabelSupplier(4))
            glClearColor(0f, 0f, 0f, 0f)
            glClear(GL_COLOR_BUFFER_BIT)

            brush.setupProgram(strokeBrushSettings)
            GLState.glCheckError(FramebufferLabelSupplier(5))

            brushingCanvas.dirtyRects.clear()
            brushingCanvas.lastBrushPoint = null
          }
          // Clean up canceled states.
          BrushPhase.CANCELLED -> {
            glClearColor(0f, 0f, 0f, 0f)
            glClear(GL_COLOR_BUFFER_BIT)
            brushingCanvas.run {
              dirtyRects.clear()
              lastBrushPoint = null
            }
          }
          else -> {
          }
        }
      }

      // Clearing after the loop means points added during the loop are discarded along with the
      // processed ones.
      brushingCanvas.unbindFramebuffer()
      GLState.glCheckError(FramebufferLabelSupplier(6))

      // Clean up the unbrushed points list.
      brushingCanvas.unbrushedPoints.clear()
    }

    GLState.glCheckError { "brushingCanvas.drawBrushPoints" }
    render()

    frameTimer.finish()
    frameTimer.print()
  }

  /**
   * The defaults draw the on-screen view; exports pass identity matrices and a y flip. The MVP is
   * flip × second matrix × canvasTransform × first matrix with its pan divided by the canvas
   * scale. Tiles use texture unit 0, the stroke unit 1 and the lineart unit 2; uniforms whose
   * location is negative are skipped.
   */
  fun render(
          transform: FloatArray = invTouchTransform,
          touchTransform: FloatArray = insetTransform,
          usingDefaultMatrix: Boolean = false
  ) {
    // BACKGROUND
    glClearColor(backgroundColor.x, backgroundColor.y, backgroundColor.z, backgroundColor.w)
    glClear(GL_COLOR_BUFFER_BIT)
    GLState.glCheckError { "clear color" }

    // CANVAS
    // Apply the touch transformation.
    Matrix.setIdentityM(mvpMatrix, 0)
    Matrix.setIdentityM(tmpMatrix, 0)
    Matrix.setIdentityM(tmpTouchMatrix, 0)
    Matrix.multiplyMM(tmpTouchMatrix, 0, mvpMatrix, 0, transform, 0)

    if (usingDefaultMatrix) {
      Matrix.scaleM(tmpMatrix, 0, 1f, -1f, 1f)
    }

    Matrix.multiplyMM(mvpMatrix, 0, tmpMatrix, 0, touchTransform, 0)

    Matrix.multiplyMM(tmpMatrix, 0, mvpMatrix, 0, canvasTransform, 0)
    // Replaces the pan of the copied matrix with pixel pan converted to canvas units, matching
    // mapToCanvas.
    tmpTouchMatrix[12] = transform[12] / canvasTransform[0]
    tmpTouchMatrix[13] = transform[13] / canvasTransform[5]

    Matrix.multiplyMM(mvpMatrix, 0, tmpMatrix, 0, tmpTouchMatrix, 0)

    GLState.setBlend(true, true)
    GLState.glCheckError { "setBlend(blend = true, translucent = true)" }

    // Without a brush there is no canvas program, so only the background clear reaches the target.
    val brush = currentBrush ?: return
    val previewProgram = brush.setupCanvasProgram()
    GLState.glCheckError { "brush.setupCanvasProgram()" }

    GLState.setBlend(true, true)
    // Color from packed integer
    val red = ((color shr 16) and 0xff) / 255f
    val green = ((color shr 8) and 0xff) / 255f
    val blue = (color and 0xff) / 255f
    val alpha = ((color shr 24) and 0xff) / 255f
    val brushColor = previewProgram.uniformLocation("brush_color")
    if (brushColor >= 0) {
      GLES20.glUniform4f(brushColor, red, green, blue, alpha)
    }
    GLState.glCheckError { "canvasProgram.bind(brush_color)" }

    brushingCanvas?.let {
      it.bind(1)
      previewProgram.bindInt(previewProgram.uniformLocation("stroke_texture"), 1)
    }

    val lineart = if (isTransforming) {
      fastLineart
    } else {
      highResLineart
    }

    previewProgram.bindInt(previewProgram.uniformLocation("attachToWindow"),
            if (lineart != null && lineart!!.attachToWindow) 1 else 0)
    if (lineart != null) {
      // The lineart renders with the current MVP before being bound as a texture for the preview
      // program.
      lineart!!.render(mvpMatrix)
      lineart!!.bind(2)
      previewProgram.bindInt(previewProgram.uniformLocation("lineart_texture"), 2)
    }

    val flattenAlpha = brush.strokeFlattenAlpha
    val strokeAlpha = previewProgram.uniformLocation("stroke_alpha")
    if (strokeAlpha >= 0) {
      GLES20.glUniform1f(strokeAlpha, flattenAlpha)
    }

    previewProgram.bindMatrix(previewProgram.uniformLocation("canvasTransform"), mvpMatrix)

    GLState.setTextureUnit(0)
    previewProgram.bindInt(previewProgram.uniformLocation("tile_texture"), 0)
    tiledCanvas?.let { canvas ->
      canvas.drawTiles(previewProgram, 0,
              previewProgram.uniformLocation("tileTransform"), canvas.glBounds)
    }
  }

  /**
   * Given to BrushingCanvas as its sample callback. It draws with the inverse of the given
   * transform, binds tiles to unit 2 and lineart to unit 0 (unlike render), uses full stroke
   * alpha, and draws only tiles inside glBounds mapped by that transform.
   */
  private fun sampleCanvas(previewProgram: Program, transform: FloatArray) {
    previewProgram.use()

    fastLineart?.let {
      it.bind(0)
      previewProgram.bindInt(previewProgram.uniformLocation("lineart_texture"), 0)
      GLState.glCheckError(SampleRenderLabelSupplier(0))
    }

    val flattenAlpha = previewProgram.uniformLocation("stroke_alpha")
    if (flattenAlpha >= 0) {
      GLES20.glUniform1f(flattenAlpha, 1f)
    }

    brushingCanvas?.let {
      it.bind(1)
      previewProgram.bindInt(previewProgram.uniformLocation("stroke_texture"), 1)
      GLState.glCheckError(SampleRenderLabelSupplier(1))
    }

    Matrix.invertM(mvpMatrix, 0, transform, 0)
    previewProgram.bindMatrix(previewProgram.uniformLocation("canvasTransform"), mvpMatrix)

    GLState.glCheckError(SampleRenderLabelSupplier(2))

    GLState.setTextureUnit(2)
    previewProgram.bindInt(previewProgram.uniformLocation("tile_texture"), 2)
    GLState.glCheckError(SampleRenderLabelSupplier(3))

    tiledCanvas?.let {
      it.drawTiles(
              previewProgram,
              2,
              previewProgram.uniformLocation("tileTransform"),
              glBounds.mapGlTransform(transform)
      )
    }

    GLState.glCheckError(SampleRenderLabelSupplier(4))
  }

  /**
   * Sets the size to -1 so export can see a reload in progress, destroys every GL object, and
   * picks an SVG or bitmap loader by page type. Only a non-null stream clears newProject.
   */
  fun initProject() {
    val project = project ?: return
    imageWidth = -1
    imageHeight = -1

    // Clear out the current canvas.
    fastLineart?.destroy().also { fastLineart = null }
    highResLineart?.destroy().also { highResLineart = null }
    tiledCanvas?.destroy().also { tiledCanvas = null }
    brushingCanvas?.destroy().also { brushingCanvas = null }

    Timber.i("Loading page: ${project.pageId}")
    val stream = project.pageStream
    if (stream != null) {
      imageLoader = if (project.pageIsSvg()) {
        SvgImageLoader(stream)
      } else {
        BitmapImageLoader(stream)
      }

      // We have an image, init the canvas.
      initCanvas()
      newProject = false
    }
  }

  /**
   * With no loader it defers to initProject, which calls back only after setting one, so the two
   * don't loop. An existing fastLineart means the canvas is already built and nothing is done.
   */
  fun initCanvas() {
    val imageLoader = imageLoader
    if (imageLoader == null) {
      // The image hasn't loaded yet or there isn't an image to start with.
      // We need the image size in order to know which size to export as.
      initProject()
      return
    }

    val project = project ?: return
    if (this.fastLineart != null) {
      return
    }

    GLState.reset()

    // Example: memoryClass 512 caps at 2048.
    val maxCanvasSize = if (memoryClass < 1024) {
      2048
    } else {
      4096
    }

    // Find the largest dimension of the image bounds, cap it to be < the maximum texture size,
    // then find the scale ratio.
    val bounds = imageLoader.loadSize()
    // The null assertion throws on an empty size array.
    val largestDimension = bounds.maxOrNull()!!
    val size = arrayOf(
            largestDimension,
            GLState.getMaxTextureSize(),
            maxCanvasSize).minOrNull()!!
    // The canvas side is clamped to at least half the cap and at most maxTileSize. A 5000x3000
    // page with cap 2048 and a 4096 maximum texture gets scale 2048/5000 = 0.4096, giving
    // 2048x1229. A 500x400 page is raised to 1024, giving scale 2.048 and 1024x819.
    val scale = Math.min(Math.max(maxCanvasSize / 2, size), maxTileSize) / largestDimension.toDouble()

    imageWidth = (bounds[0] * scale).roundToInt()
    imageHeight = (bounds[1] * scale).roundToInt()

    calculateInsets()
    calculateCanvasTransform()

    // Built only after imageWidth and imageHeight are known, since every texture below takes that
    // size.
    fastLineart = FastLineart(imageLoader, imageWidth, imageHeight)
    highResLineart = if (imageLoader is SvgImageLoader) {
      HighResLineart(imageLoader, imageWidth, imageHeight)
    } else {
      fastLineart
    }
    GLState.glCheckError { "Create lineart" }

    val canvas = TiledCanvas(imageWidth, imageHeight, project, memoryClass, tileColumns, undoManager)
    GLState.glCheckError { "Create TiledCanvas" }

    val masker = if (project.disableMasking) {
      VoidMaskTexture()
    } else {
      maskTextureFactory.maskTexture(imageLoader, imageWidth, imageHeight)
    }
    // The stroke canvas gets the tile canvas's flatten and this renderer's sampleCanvas as
    // callbacks.
    brushingCanvas = BrushingCanvas(imageWidth, imageHeight, masker, canvas::flatten, this::sampleCanvas)
    GLState.glCheckError { "Create BrushingCanvas" }

    // Replace the tiled canvas.
    tiledCanvas = canvas

    if (saveBitmapPool == null) {
      saveBitmapPool = BitmapPool(canvas.tileWidth, canvas.tileHeight)
    }

    if (callbacks != null) {
      mainThreadHandler.post { callbacks.onCanvasReady() }
    }

    GLState.glCheckError { "canvas initialized" }
  }

  /**
   * Drains queued ops in order: each one first destroys any texture at its position, and an Add
   * then creates the new one, so a later op for a position replaces an earlier one. Each remaining
   * texture is then drawn anchored to a corner of the viewport.
   */
  fun renderWatermark() {
    // Check pendingWatermarks
    while (pendingWatermarks.isNotEmpty()) {
      val op = pendingWatermarks.removeAt(0)

      // Destroy the old instance, if any.
      watermarkTextures.remove(op.position)?.destroy()

      // If we're adding, create a new texture.
      if (op is WatermarkOp.Add) {
        watermarkTextures[op.position] = WatermarkTexture(op.image, op.position)
      }
    }

    for (wmTex in watermarkTextures.values) {
      wmTex.program.use()
      GLState.setBlend(true, true)

      wmTex.bind(0)
      wmTex.program.bindInt(wmTex.program.uniformLocation("u_ImageTexture"), 0)

      val viewport = GLState.getViewport()
      // An all-zero cached viewport falls back to querying GL directly.
      if (viewport[0] == 0 && viewport[1] == 0 && viewport[2] == 0 && viewport[3] == 0) {
        glGetIntegerv(GL_VIEWPORT, viewport, 0)
      }

      val iw = wmTex.width.toFloat()
      val ih = wmTex.height.toFloat()
      val vw = viewport[2].toFloat()
      val vh = viewport[3].toFloat()

      // Zero sizes would divide by zero in the aspect math, so that watermark is logged and
      // skipped.
      if (iw == 0f || ih == 0f || vw == 0f || vh == 0f) {
        Timber.e("Dimensions failed for watermark: image[${iw}x$ih], view[${vw}x$vh]")
        continue
      }

      val texAspect = iw / ih
      val viewAspect = vw / vh

      // Anchor the watermark to the corner selected by its position.
      when (wmTex.position.ordinal) {
        0 -> {
          Matrix.orthoM(wmTex.baseMatrix, 0, -1f, 5f, texAspect * -5f / viewAspect, 1f, -1f, 1f)
        }
        1 -> {
          Matrix.orthoM(wmTex.baseMatrix, 0, -5f, 1f, texAspect * -5f / viewAspect, 1f, -1f, 1f)
        }
        2 -> {
          Matrix.orthoM(wmTex.baseMatrix, 0, -1f, 5f, -1f, texAspect * 5f / viewAspect, -1f, 1f)
        }
        3 -> {
          Matrix.orthoM(wmTex.baseMatrix, 0, -5f, 1f, -1f, texAspect * 5f / viewAspect, -1f, 1f)
        }
      }
      wmTex.program.bindMatrix(wmTex.program.uniformLocation("u_MvpMatrix"), wmTex.baseMatrix)

      GLState.render()
    }
  }

  // Renders the canvas and watermarks into a bitmap of the given size.
  @Throws(OutOfMemoryError::class)
  fun internalExport(texWidth: Int, texHeight: Int): Bitmap {
    GLState.getViewport(temp)

    var exporter: Exporter? = null
    val result: Bitmap
    try {
      exporter = Exporter.Factory.createExporter(texWidth, texHeight)!!
      exporter.begin()
      onSurfaceChanged(null, texWidth, texHeight)

      render(GlUtil.IDENTITY_MATRIX, GlUtil.IDENTITY_MATRIX, true)
      renderWatermark()

      result = Bitmap.createBitmap(texWidth, texHeight, Bitmap.Config.ARGB_8888)
      try {
        exporter.export(result)
      } catch (e: GLException) {
        Timber.w(e, "Failed to export full res image.")
      }

    } finally {
      if (exporter != null) {
        exporter.destroy()
      }

      onSurfaceChanged(null, temp[2], temp[3])
    }

    return result
  }

  /**
   * A null bitmap queues a removal; either op waits until the next renderWatermark, which runs
   * during exports.
   */
  fun setWatermark(bitmap: Bitmap?, position: Position) {
    pendingWatermarks.add(
            if (bitmap == null)
              WatermarkOp.Remove(position)
            else
              WatermarkOp.Add(position, bitmap)
    )
  }

  /**
   * Queued watermark change for one position: Add carries the image to upload, Remove drops the
   * texture at that position.
   */
  sealed class WatermarkOp(val position: Position) {
    class Add(position: Position, val image: Bitmap) : WatermarkOp(position)
    class Remove(position: Position) : WatermarkOp(position)
  }
}
