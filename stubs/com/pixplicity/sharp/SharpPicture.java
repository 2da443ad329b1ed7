// Stand-in for pixplicity Sharp's SharpPicture (com.pixplicity:sharp, not served by any registry).
package com.pixplicity.sharp;

import android.graphics.Picture;
import android.graphics.RectF;

/** A rendered SVG: the picture and the bounds it was drawn in. */
public class SharpPicture {

    private final Picture picture;
    private final RectF bounds;

    SharpPicture(Picture picture, RectF bounds) {
        this.picture = picture;
        this.bounds = bounds;
    }

    public Picture getPicture() {
        return picture;
    }

    public RectF getBounds() {
        return bounds;
    }
}
