/*
 * Decodes an SVG stream with Sharp into a picture, wrapped in an Svg sized to the width and height
 * Glide asks for. One shared listener instance is attached to every load. Just before each element
 * is drawn, it repaints every fill-only paint white and leaves stroke and fill-and-stroke paints
 * unchanged.
 */
package com.tornelix.pigment.svg

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.pixplicity.sharp.OnSvgElementListener
import com.pixplicity.sharp.Sharp
import java.io.InputStream

class SvgDecoder : ResourceDecoder<InputStream, Svg> {

    private val PAGE_LISTENER = PageElementListener()

    override fun decode(stream: InputStream, width: Int, height: Int): Resource<Svg?> {
        val sharp = Sharp.loadInputStream(stream)
        sharp.setOnElementListener(PAGE_LISTENER)

        val picture = sharp
                .sharpPicture
                .picture

        return SimpleResource(Svg(picture, width, height))
    }

    /**
     * Glide uses this string as part of its cache key for decoded resources, so changing it makes
     * earlier cached results unreachable.
     */
    override fun getId(): String {
        return "SvgDecoder.com.tornelix.pigment.svg"
    }

    private class PageElementListener : OnSvgElementListener {
        override fun <T : Any?> onSvgElement(id: String?, element: T?, bounds: RectF?, canvas: Canvas, strokeBounds: RectF?, paint: Paint?): T? {
            // A null paint is skipped by the safe call, and the identity comparison works because
            // paint styles are enum constants.
            if (paint?.style === Paint.Style.FILL) {
                paint.color = Color.WHITE
            }
            // Returning the element unchanged keeps it in the drawing; only the paint color was
            // altered.
            return element
        }

        override fun <T : Any?> onSvgElementDrawn(id: String?, element: T?, canvas: Canvas, paint: Paint?) {

        }

        override fun onSvgStart(canvas: Canvas, bounds: RectF?) {

        }

        override fun onSvgEnd(canvas: Canvas, bounds: RectF?) {

        }
    }
}
