/*
 * Shows a banner's title, subtitle and image, and sizes its own height to the loaded image's
 * aspect ratio. bindTo fills the text and starts a Glide load. When the drawable arrives, its
 * width-to-height ratio is stored and a new layout pass is requested, so onMeasure can force a
 * matching exact height.
 */
package com.tornelix.pigment.features.home.featured

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.tornelix.pigment.R
import com.tornelix.pigment.data.banner.Banner

class BannerView constructor(context: Context,
                             attrs: AttributeSet? = null,
                             defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.featured_banner, this)
    }

    var banner: Banner? = null

    /**
     * -1 means no image ratio yet, and onMeasure checks for exactly this value to leave the height
     * spec untouched.
     */
    private var ratio = -1f

    fun bindTo(banner: Banner, glide: RequestManager) {
        this.banner = banner
        (findViewById(R.id.title) as TextView).text = banner.title
        (findViewById(R.id.subtitle) as TextView).text = banner.subtitle
        glide.load(banner.image_url)
                .placeholder(R.color.imagePlaceholder)
                .into(object : SimpleTarget<GlideDrawable>() {
                    override fun onResourceReady(resource: GlideDrawable?, glideAnimation: GlideAnimation<in GlideDrawable>?) {
                        (findViewById(R.id.image) as ImageView).setImageDrawable(resource)
                        resource?.run {
                            ratio = intrinsicWidth.toFloat() / intrinsicHeight
                            requestLayout()
                        }
                    }
                })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        if (ratio != -1f) {
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            // For example, a 1200x400 image gives ratio 3, so a width of 900 pixels measures 300
            // pixels high; any fraction is truncated.
            heightSpec = View.MeasureSpec.makeMeasureSpec((width / ratio).toInt(), View.MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
