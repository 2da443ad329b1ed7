/*
 * A Glide request listener that switches the target ImageView to a software layer when an image
 * arrives, and clears the layer type when loading fails.
 */
package com.tornelix.pigment.svg

import android.annotation.TargetApi
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

@TargetApi(11)
class SvgSoftwareLayerSetter<T> : RequestListener<T, BitmapDrawable> {
    override fun onException(e: Exception?, model: T, target: Target<BitmapDrawable>?, isFirstResource: Boolean): Boolean {
        // The target must be an ImageViewTarget. Returning false lets Glide go on to deliver the
        // error to the target itself.
        val view = (target as ImageViewTarget<*>).view
        // setLayerType exists only from API 11.
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            view.setLayerType(View.LAYER_TYPE_NONE, null)
        }
        return false
    }

    /**
     * Returning false here likewise leaves it to Glide to set the drawable on the view.
     */
    override fun onResourceReady(resource: BitmapDrawable?, model: T, target: Target<BitmapDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
        val view = (target as ImageViewTarget<*>).view
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        return false
    }
}
