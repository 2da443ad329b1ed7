// Stand-in for pixplicity Sharp (com.pixplicity:sharp, not served by any registry). It hands the
// parsing and drawing on to androidsvg (com.caverock.androidsvg, on the class path). androidsvg has
// no per-element hook, so a listener hears onSvgStart and onSvgEnd only; onSvgElement and
// onSvgElementDrawn are never called.
package com.pixplicity.sharp;

import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.RectF;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.InputStream;

public class Sharp {

    private final SVG svg;
    private OnSvgElementListener listener;

    private Sharp(SVG svg) {
        this.svg = svg;
    }

    public static Sharp loadInputStream(InputStream stream) {
        try {
            return new Sharp(SVG.getFromInputStream(stream));
        } catch (SVGParseException e) {
            throw new IllegalArgumentException("Failed to parse SVG", e);
        }
    }

    public Sharp setOnElementListener(OnSvgElementListener listener) {
        this.listener = listener;
        return this;
    }

    public SharpPicture getSharpPicture() {
        // The document's own size, else its view box (androidsvg answers -1 for a missing size).
        RectF viewBox = svg.getDocumentViewBox();
        int width = Math.round(svg.getDocumentWidth() > 0 ? svg.getDocumentWidth()
                : viewBox != null ? viewBox.width() : -1);
        int height = Math.round(svg.getDocumentHeight() > 0 ? svg.getDocumentHeight()
                : viewBox != null ? viewBox.height() : -1);
        if (width <= 0 || height <= 0) {
            width = 512;
            height = 512;
        }
        RectF bounds = new RectF(0, 0, width, height);
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording(width, height);
        if (listener != null) {
            listener.onSvgStart(canvas, bounds);
        }
        svg.renderToCanvas(canvas, bounds);
        if (listener != null) {
            listener.onSvgEnd(canvas, bounds);
        }
        picture.endRecording();
        return new SharpPicture(picture, bounds);
    }
}
