/*
 * Rasterizes a decoded Svg into a BitmapDrawable on a black background, so fills the decoder
 * turned white show as white on black. Allocation is tried at most twice, and both dimensions are
 * halved after the first OutOfMemoryError. The final size is written back to the Svg before
 * rendering, so rendering uses the size that was actually allocated.
 */
package com.tornelix.pigment.svg

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import timber.log.Timber

class SvgDrawableTranscoder : ResourceTranscoder<Svg, BitmapDrawable> {

    override fun getId(): String {
        return "SvgDrawableTranscoder.com.tornelix.pigment.svg"
    }

    override fun transcode(toTranscode: Resource<Svg>): Resource<BitmapDrawable> {
        val svg = toTranscode.get()
        var width = svg.documentWidth
        var height = svg.documentHeight

        var bitmap: Bitmap? = null
        var creationException: OutOfMemoryError? = null
        for (i in 0..1) {
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                if (bitmap != null) {
                    break
                }
            } catch (e: OutOfMemoryError) {
                creationException = e
                Timber.e(e, "Failed to create bitmap, downsampling.")

                if (i == 0) {
                    // downsize
                    width /= 2
                    height /= 2
                }

                // Suggest an immediate garbage collection.
                System.gc()
            }

        }

        // This line is reached only when both attempts threw, so the last OutOfMemoryError is
        // rethrown.
        if (bitmap == null && creationException != null) {
            throw creationException
        }

        // push updated sizes back down to SVG
        svg.documentWidth = width
        svg.documentHeight = height

        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        svg.render(canvas)
        val toReturn = BitmapDrawable(bitmap)
        return SimpleResource(toReturn)
    }
}
