/*
 * Holds the banner row's views and gives each row its own Lifecycle for code that needs a
 * LifecycleOwner per row. The lifecycle reaches CREATED on construction, RESUMED while the row's
 * view is attached to a window, and drops back to CREATED on detach or unbind. The attach listener
 * is added in bind and removed in unbind, so attach events are followed only while an item is
 * bound.
 */
package com.tornelix.pigment.features.library.featured

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.tornelix.pigment.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.OnItemLongClickListener

class BannerViewHolder(itemView: View) : GroupieViewHolder(itemView), LifecycleOwner {
  /**
   * Lifecycle state is driven only by the events below.
   */
  private val lifecycleRegistry = LifecycleRegistry(this)
  val image: ImageView = itemView.findViewById(R.id.image)
  val title: TextView = itemView.findViewById(R.id.title)
  val subtitle: TextView = itemView.findViewById(R.id.subtitle)

  private val onAttachStateChangeListener = object : View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(view: View) {
      lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    override fun onViewAttachedToWindow(view: View) {
      lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }
  }

  init {
    // Runs once per holder, so a recycled holder starts from CREATED, not INITIALIZED.
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
  }

  override fun getLifecycle(): Lifecycle {
    return lifecycleRegistry
  }

  override fun bind(
    item: Item<*>,
    clickListener: OnItemClickListener?,
    longClickListener: OnItemLongClickListener?
  ) {
    super.bind(item, clickListener, longClickListener)

    // Attach and detach events after this point move the lifecycle between RESUMED and CREATED.
    itemView.addOnAttachStateChangeListener(onAttachStateChangeListener)
  }

  override fun unbind() {
    // Stops the lifecycle before dropping the listener, so an unbound row is not left RESUMED.
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    itemView.removeOnAttachStateChangeListener(onAttachStateChangeListener)
    super.unbind()
  }
}
