/*
 * Holds a banner card's views and serves as its own LifecycleOwner, so items can observe LiveData
 * scoped to the card. The lifecycle is created in init, resumed when the item view attaches to a
 * window, and stopped on detach or unbind. The attach listener is added in bind and removed in
 * unbind.
 */
package com.tornelix.pigment.features.home.featured

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LifecycleRegistry
import android.content.res.ColorStateList
import android.os.Build
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tornelix.pigment.R
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.OnItemLongClickListener
import com.xwray.groupie.GroupieViewHolder

class BannerViewHolder(
    itemView: View
) : GroupieViewHolder(itemView), LifecycleOwner {

  private val lifecycleRegistry = LifecycleRegistry(this)

  val image: ImageView = itemView.findViewById(R.id.image)
  private val button: View = itemView.findViewById(com.tornelix.pigment.R.id.button)
  val title: TextView = itemView.findViewById(R.id.title)
  val subtitle: TextView = itemView.findViewById(com.tornelix.pigment.R.id.subtitle)

  /**
   * This block runs after lifecycleRegistry is assigned, because initializers run in declaration
   * order.
   */
  init {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
  }

  private val onAttachStateChangeListener = object : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
      // ON_RESUME moves the registry through STARTED to RESUMED, which is the point where LiveData
      // observers owned by this holder become active.
      lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onViewDetachedFromWindow(view: View) {
      lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }
  }

  override fun bind(item: Item<*>, clickListener: OnItemClickListener?, longClickListener: OnItemLongClickListener?) {
    super.bind(item, clickListener, longClickListener)
    itemView.addOnAttachStateChangeListener(onAttachStateChangeListener)
  }

  override fun getLifecycle(): Lifecycle = lifecycleRegistry

  fun setBannerColor(@ColorInt color: Int) {
    // From API 21 the view's background tint is set directly. Below that, the background drawable
    // is wrapped and tinted, and a view with no background is left unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      button.backgroundTintList = ColorStateList.valueOf(color)
    } else if (button.background != null) {
      val backgroundDrawable = DrawableCompat.wrap(button.background)
      DrawableCompat.setTintList(backgroundDrawable, ColorStateList.valueOf(color))
      button.background = backgroundDrawable
    }
  }

  fun setBannerColorResource(@ColorRes colorRes: Int) {
    setBannerColor(ContextCompat.getColor(itemView.context, colorRes))
  }

  override fun unbind() {
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    itemView.removeOnAttachStateChangeListener(onAttachStateChangeListener)
    super.unbind()
  }
}
