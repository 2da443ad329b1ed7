/*
 * Holds one RectF that is created once when the class loads; getEmptyRectF returns that same
 * instance to every caller.
 */
package com.tornelix.pigment.util;

import android.graphics.RectF;

public final class RectFUtils {

    private static final RectF EmptyRectF;

    static {
        EmptyRectF = new RectF();
    }

    public static final RectF getEmptyRectF() {
        return EmptyRectF;
    }

}
