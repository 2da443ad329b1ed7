/*
 * Shows an image with a matrix scale type and lets the user pan, pinch-zoom and rotate it, then
 * makes a cropped bitmap of what is visible. The drawn transform is built from three parts in a
 * fixed order: baseMatrix fits the bitmap inside the view, a rotation turns it about the view
 * centre, and suppMatrix holds the user's gestures. When a finger lifts, the animator adjusts
 * suppMatrix to settle the image, and the grid overlay follows the visible image rectangle after
 * each change. onLayout loads the bitmap from imageUri at view size, and crop loads it again
 * larger and replays the same transform on it.
 */
package com.tornelix.pigment.features.imports.crop

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import java.util.Arrays

import kotlin.math.max
import kotlin.math.min

class CropView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs, 0),
    GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Fit-and-centre transform from setupBaseMatrix, recomputed when a bitmap is set or a kept
     * bitmap is refitted during layout.
     */
    private val baseMatrix = Matrix()
    /**
     * Accumulated pan and zoom in view coordinates, plus the animator's corrections; it is applied
     * last, so gesture focus points match touch positions.
     */
    private val suppMatrix = Matrix()
    /**
     * Scratch target of imageViewMatrix: every read overwrites it, so a caller holding the
     * returned object sees later changes.
     */
    private val displayMatrix = Matrix()
    private val cropMatrix = Matrix()
    /**
     * Scratch buffer for the scale getter, so reading the zoom allocates nothing.
     */
    private val matrixValues = FloatArray(9)
    private var displayBitmap: Bitmap? = null
    private var imageUri: Uri? = null
    /**
     * Rotation in degrees about the view centre; setImageRotation keeps it inside (-360, 360), but
     * a direct assignment skips that and the settle animation.
     */
    var internalImageRotation: Float = 0f
    val imageRotation: Float
        get() = internalImageRotation
    private var loadBitmapTask: LoadBitmapTask? = null
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gestureDetector = GestureDetector(context, this)
    private val scaleGestureDetector = ScaleGestureDetector(context, this)
    private val bounds = RectF()
    private val gridDrawable = GridDrawable()
    private val animator: ValueAnimator

    /**
     * Composes base fit, then rotation about the view centre, then user transform. Example: a
     * 1000x500 bitmap in a 500x500 view gets scale 0.5 and offset (0,125); rotating 90 degrees
     * then makes it 250 wide and 500 tall.
     */
    private val imageViewMatrix: Matrix
        get() {
            displayMatrix.set(baseMatrix)
            displayMatrix.postRotate(internalImageRotation, width / 2f, height / 2f)
            displayMatrix.postConcat(suppMatrix)
            return displayMatrix
        }

    /**
     * suppMatrix only ever receives scales and translations, so MSCALE_X is the accumulated user
     * zoom.
     */
    private val scale: Float
        get() {
            suppMatrix.getValues(matrixValues)
            return matrixValues[Matrix.MSCALE_X]
        }

    /**
     * Lets gridDrawable's own invalidation redraw this view; scheduling requests are ignored.
     */
    private val gridDrawableCallback = object : Drawable.Callback {
        override fun invalidateDrawable(who: Drawable) {
            invalidate()
        }

        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        }

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        }
    }

    init {
        // The imageMatrix assignments made throughout only take effect with the MATRIX scale type.
        scaleType = ScaleType.MATRIX
        gridDrawable.callback = gridDrawableCallback

        animator = ValueAnimator().apply {
            setFloatValues(0f, 1f)
            duration = 400
            interpolator = DecelerateInterpolator(0.25f)
            // Each frame re-reads the mapped image bounds and posts a further scale and
            // translation onto suppMatrix.
            addUpdateListener { animation ->
                val bitmap = displayBitmap
                if (bitmap != null) {
                    // scale up so the image covers the view
                    bounds.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    imageViewMatrix.mapRect(bounds)

                    // zoom is the mapped image size over the view size along the side where the
                    // image is relatively longer. Example: a 400-wide image in a 500-wide view
                    // gives zoom 0.8, so at fraction 0.5 the frame scales by 1.1 about the centre.
                    val zoom = if (bounds.width() / bounds.height() > width.toFloat() / height) {
                        bounds.width() / width
                    } else {
                        bounds.height() / height
                    }
                    val newZoom = 1f - zoom
                    if (newZoom > 0) {
                        val scale = animation.animatedFraction * newZoom + 1f
                        suppMatrix.postScale(
                            scale, scale,
                            width / 2f,
                            height / 2f
                        )
                    }

                    // translate to keep image in bounds
                    bounds.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    // Bounds are mapped again because the translation must be measured on the
                    // image as scaled above.
                    imageViewMatrix.mapRect(bounds)

                    // Allowed horizontal span: when the image is narrower than the view it is the
                    // centred span, otherwise the full width. Example: view 500, image 400 at left
                    // 30 gives span 50..450; the right edge 430 is short of 450, so tx is 20 and
                    // the image ends up centred.
                    val offsetX = if (bounds.width() < width) ((width - bounds.width()) / 2f) else 0f
                    val boundsX = if (bounds.width() < width) (width - ((width - bounds.width()) / 2f)) else width.toFloat()
                    val tx = when {
                        bounds.left > offsetX -> offsetX - bounds.left
                        bounds.right < boundsX -> boundsX - bounds.right
                        else -> 0f
                    }

                    val offsetY = if (bounds.height() < height) ((height - bounds.height()) / 2f) else 0f
                    val boundsY = if (bounds.height() < height) (height - ((height - bounds.height()) / 2f)) else height.toFloat()
                    val ty = when {
                        bounds.top > offsetY -> offsetY - bounds.top
                        bounds.bottom < boundsY -> boundsY - bounds.bottom
                        else -> 0f
                    }
                    // The offset is scaled by the fraction each frame, so the correction is
                    // reached gradually rather than in one jump.
                    suppMatrix.postTranslate(tx * animation.animatedFraction, ty * animation.animatedFraction)

                    imageMatrix = imageViewMatrix
                    updateGridDrawable()
                    invalidate()
                }
            }
        }
    }

    /**
     * Cancels with interruption allowed and drops the reference; with no task it only clears the
     * field.
     */
    fun cancelBitmapLoad() {
        this.loadBitmapTask?.cancel(true)
        this.loadBitmapTask = null
    }

    /**
     * Compares areas, so a bitmap within a factor of two of the view's pixel count counts as
     * suitable. Example: view 1080x1920 against 1000x1500 gives about 1.38. A zero-area size
     * yields infinity or NaN, and both fail the range.
     */
    fun isSizeSuitableForView(width: Int, height: Int): Boolean {
        val viewSize = this.width * this.height
        val cropSize = width * height
        val ratio = viewSize.toFloat() / cropSize
        return ratio in 0.5f..2.0f
    }

    /**
     * The grid is drawn after the image, so it overlays it.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let { gridDrawable.draw(it) }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // when not ready or already loading & suitable, do nothing
        if (width == 0 || height == 0) {
            return
        }

        // Nothing can load without a URI; setImageUri and state restore set it and request a new
        // layout.
        val imageUri = imageUri ?: return

        // check existing bitmap suitability
        val existingDisplayBitmap = displayBitmap
        // A bitmap close enough in size is kept and refitted to the view, and any pending reload is
        // dropped.
        if (existingDisplayBitmap != null && isSizeSuitableForView(
                existingDisplayBitmap.width,
                existingDisplayBitmap.height
            )
        ) {
            cancelBitmapLoad()
            updateBaseMatrix(existingDisplayBitmap)
            return
        }

        // check existing loading task suitability
        val existingLoadTask = loadBitmapTask
        // A pending load sized for roughly this view is left to finish; one sized for another view
        // size is cancelled and replaced below.
        if (existingLoadTask != null) {
            if (isSizeSuitableForView(existingLoadTask.mTargetWidth, existingLoadTask.mTargetHeight)) {
                return
            } else {
                cancelBitmapLoad()
            }
        }

        // load bitmap
        if (imageUri != null && width != 0 && height != 0) {
            // The task is sized to the current view; its callback goes through setImageBitmap,
            // which refits baseMatrix to the new bitmap.
            loadBitmapTask = LoadBitmapTask(
                context,
                imageUri,
                width,
                height,
                LoadBitmapTask.OnBitmapLoadedCallback { loadBitmapTask -> setImageBitmap(loadBitmapTask.mBitmap) }
            ).also {
                it.execute()
            }
        }
    }

    /**
     * The bitmap itself is not saved, so requestLayout makes onLayout reload it from the restored
     * URI.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as SavedState

        super.onRestoreInstanceState(savedState.superState)
        displayMatrix.setValues(savedState.dispMatrixValues)
        suppMatrix.setValues(savedState.suppMatrixValues)
        internalImageRotation = savedState.imageRotation
        imageUri = savedState.imageUri

        imageMatrix = imageViewMatrix
        requestLayout()
    }

    /**
     * Saves both matrices, the URI and the rotation; the bitmap is reloaded on restore.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()

        return SavedState(superState).also {
            displayMatrix.getValues(it.dispMatrixValues)
            suppMatrix.getValues(it.suppMatrixValues)
            it.imageUri = imageUri
            it.imageRotation = imageRotation
        }
    }

    override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
        return true
    }

    /**
     * scaleFactor is the change since the previous scale event, so posting it compounds into the
     * total zoom about the pinch focus.
     */
    override fun onScale(detector: ScaleGestureDetector?): Boolean {
        if (detector == null) {
            return true
        }

        suppMatrix.postScale(
                detector.scaleFactor,
                detector.scaleFactor,
                detector.focusX,
                detector.focusY
        )
        cropMatrix.postScale(
                detector.scaleFactor,
                detector.scaleFactor,
                detector.focusX,
                detector.focusY
        )

        imageMatrix = imageViewMatrix
        updateGridDrawable()
        invalidate()

        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector?) {
    }

    /**
     * onTouchEvent returns true whatever this returns, so the view still receives the rest of the
     * gesture.
     */
    override fun onDown(event: MotionEvent?): Boolean {
        return false
    }

    override fun onShowPress(event: MotionEvent?) {
    }

    override fun onSingleTapUp(event: MotionEvent?): Boolean {
        return false
    }

    /**
     * distanceX and distanceY are previous minus current positions, so they are negated to move
     * the image with the finger.
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        suppMatrix.postTranslate(-distanceX, -distanceY)
        cropMatrix.postTranslate(-distanceX, -distanceY)

        imageMatrix = imageViewMatrix
        updateGridDrawable()
        invalidate()

        return true
    }

    override fun onLongPress(event: MotionEvent?) {
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    /**
     * Both detectors see each event. Only ACTION_UP, the last finger lifting, starts the settle
     * animation; a pointer-up while another finger stays down does not match.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        gestureDetector.onTouchEvent(event)
        scaleGestureDetector.onTouchEvent(event)
        if (event?.action == MotionEvent.ACTION_UP) {
            animator.start()
        }
        return true
    }

    /**
     * The running animator is cancelled first so its frames stop posting onto the cleared
     * matrices; setImageRotation then starts it again on the reset state.
     */
    fun reset() {
        if (animator.isRunning) {
            animator.cancel()
        }
        suppMatrix.reset()
        cropMatrix.reset()
        setImageRotation(0f)
        imageMatrix = imageViewMatrix
        updateGridDrawable()
        invalidate()
    }

    /**
     * baseMatrix is fitted before the superclass takes the bitmap; a null bitmap leaves the old
     * baseMatrix in place.
     */
    override fun setImageBitmap(bitmap: Bitmap?) {
        displayBitmap = bitmap
        if (bitmap != null) {
            updateBaseMatrix(bitmap)
        }
        super.setImageBitmap(bitmap)
    }

    /**
     * Kotlin's % keeps the sign, so -450 becomes -90. The animator is started to settle the image
     * under the new rotation.
     */
    fun setImageRotation(rotation: Float) {
        internalImageRotation = rotation % 360
        updateGridDrawable()
        animator.start()
        imageMatrix = imageViewMatrix
    }

    /**
     * Clearing displayBitmap makes the next onLayout start a fresh load for the new URI.
     */
    fun setImageUri(uri: Uri?) {
        cancelBitmapLoad()
        imageUri = uri
        displayBitmap = null
        requestLayout()
        invalidate()
    }

    /**
     * Loads the image again at up to CROP_SIZE and passes the rotated, panned and zoomed visible
     * part to the callback on the main thread.
     */
    fun crop(callback: (Bitmap) -> Unit) {
        // With no URI the callback is never invoked.
        val uri = imageUri ?: return
        LoadBitmapTask(context, uri, CROP_SIZE, CROP_SIZE, CropBitmapCallback(this, callback)).execute()
    }

    /**
     * Scales uniformly by the smaller ratio so the whole bitmap fits, then centres it. Example:
     * 2000x1000 into 500x500 gives scale 0.25, a 500x250 image and offset (0,125).
     */
    fun setupBaseMatrix(matrix: Matrix, bitmap: Bitmap, width: Int, height: Int) {
        val displayWidth = width.toFloat()
        val displayHeight = height.toFloat()
        val originalWidth = bitmap.width.toFloat()
        val originalHeight = bitmap.height.toFloat()

        val scaleFactor = min(displayWidth / originalWidth, displayHeight / originalHeight)

        matrix.apply {
            reset()
            postScale(scaleFactor, scaleFactor)
            postTranslate(
                (displayWidth - originalWidth * scaleFactor) / 2f,
                (displayHeight - originalHeight * scaleFactor) / 2f
            )
        }
    }

    /**
     * With no width yet it returns without fitting; a later onLayout refits a kept bitmap once the
     * view is measured.
     */
    fun updateBaseMatrix(bitmap: Bitmap) {
        if (width <= 0) {
            val updateAction: () -> Unit = { updateBaseMatrix(bitmap) }
            return
        }

        setupBaseMatrix(baseMatrix, bitmap, width, height)
        imageMatrix = imageViewMatrix
    }

    /**
     * Grid bounds are the mapped image clipped to the view and truncated to whole pixels. When
     * there is no overlap, RectF.intersect leaves bounds unchanged.
     */
    fun updateGridDrawable() {
        val bitmap = displayBitmap
        if (bitmap != null) {
            bounds.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            imageViewMatrix.mapRect(bounds)
            bounds.intersect(0f, 0f, width.toFloat(), height.toFloat())
            gridDrawable.bounds = Rect(
                bounds.left.toInt(),
                bounds.top.toInt(),
                bounds.right.toInt(),
                bounds.bottom.toInt()
            )
        }
    }

    /**
     * writeToParcel and the Parcel constructor must use the same field order: URI, rotation,
     * display values, then user values.
     */
    class SavedState : View.BaseSavedState {
        var dispMatrixValues = FloatArray(9)
        var suppMatrixValues = FloatArray(9)
        var imageUri: Uri? = null
        var imageRotation = 0f

        constructor(superState: Parcelable?) : super(superState)

        /**
         * readFloatArray fills the existing 9-element arrays and throws if the stored length
         * differs.
         */
        constructor(source: Parcel) : super(source) {
            imageUri = source.readParcelable(Uri::class.java.classLoader)
            imageRotation = source.readFloat()
            source.readFloatArray(dispMatrixValues)
            source.readFloatArray(suppMatrixValues)
        }

        override fun toString(): String {
            return ("CropView.SavedState(" + "imageUri=" + imageUri + ", "
                    + "imageRotation=" + imageRotation
                    + "dispMatrixValues=" + Arrays.toString(dispMatrixValues)
                    + "suppMatrixValues=" + Arrays.toString(suppMatrixValues)
                    + ")")
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeParcelable(imageUri, 0)
            dest.writeFloat(imageRotation)
            dest.writeFloatArray(dispMatrixValues)
            dest.writeFloatArray(suppMatrixValues)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel) = SavedState(source)

                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }

    /**
     * Replays the view's transform on the larger crop-time bitmap, so the output matches what the
     * user framed.
     */
    class CropBitmapCallback(
        private val view: CropView,
        private val callback: (Bitmap) -> Unit
    ) : LoadBitmapTask.OnBitmapLoadedCallback {
        // applies the view's rotation and transform to the loaded bitmap and crops it to the visible area
        override fun onBitmapLoaded(loadBitmapTask: LoadBitmapTask) {
            val displayBitmap = loadBitmapTask.mBitmap
            if (displayBitmap != null) {
                // With a square output as wide as the longest side, setupBaseMatrix scales by 1
                // and centres the shorter side. Example: 2048x1536 gets offset (0,256).
                val outputSize = max(displayBitmap.width, displayBitmap.height)

                val transform = Matrix()
                view.setupBaseMatrix(transform, displayBitmap, outputSize, outputSize)
                transform.postRotate(view.internalImageRotation, outputSize / 2f, outputSize / 2f)

                // Ratio between the output square and the view along the image's longer side.
                // Example: a 2048-wide image in a 1080-wide view gives about 1.896.
                val viewScale: Float
                if (displayBitmap.width / displayBitmap.height.toFloat() > 1f) {
                    viewScale = outputSize / view.width.toFloat()
                } else {
                    viewScale = outputSize / view.height.toFloat()
                }

                transform.postScale((1f / viewScale), (1f / viewScale))
                // matrix is relative to the view, so apply it after rescaling to the view
                transform.postConcat(view.suppMatrix)
                // rescale it back, but keep the translation
                transform.postScale(viewScale, viewScale)

                // Maps the image through the full transform, clips it to the output square, then
                // shifts the transform so the clipped rectangle starts at the origin.
                view.bounds.set(0f, 0f, displayBitmap.width.toFloat(), displayBitmap.height.toFloat())
                transform.mapRect(view.bounds)
                view.bounds.intersect(0f, 0f, outputSize.toFloat(), outputSize.toFloat())
                transform.postTranslate(-view.bounds.left, -view.bounds.top)

                // Output size comes from the clipped rectangle; areas the image does not cover
                // stay white. The bitmap's config is used, with ARGB_8888 when it has none.
                val result = Bitmap.createBitmap(
                    view.bounds.width().toInt(),
                    view.bounds.height().toInt(),
                    loadBitmapTask.mBitmap.config ?: Bitmap.Config.ARGB_8888
                ).apply {
                    Canvas(this).apply {
                        drawColor(Color.WHITE)
                        concat(transform)
                        drawBitmap(displayBitmap, Matrix(), view.bitmapPaint)
                    }
                }

                // Runs only when the task produced a bitmap.
                callback(result)
            }
        }
    }

    companion object {
        /**
         * Target width and height for crop-time loads, larger than the view-sized display loads.
         */
        private const val CROP_SIZE = 2048
    }
}
