/*
 * Shows content views as drawers inside a DrawerLayout, with at most one pane per gravity, and
 * runs each view's dismiss callback when its drawer closes. showPane records the gravity bit and
 * the callback, adds the view at a fixed drawer width, then opens it on the next pre-draw once it
 * is laid out. onDrawerClosed runs the callback, removes the view and clears its bit.
 * openGravities is only changed while holding lock.
 */
package com.tornelix.pigment.features.editor.tools

import android.support.v4.widget.DrawerLayout
import android.support.v4.widget.DrawerLayout.DrawerListener
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import com.tornelix.pigment.R

class DrawerPanePresenter(rootView: View) : DrawerListener, PanePresenter {

  private val lock = Object()
  private val dismissActions = mutableMapOf<View, (View) -> Unit>()

  val drawerLayout: DrawerLayout = rootView.findViewById<DrawerLayout>(R.id.pane_drawer)
  val drawerWidth = rootView.resources.getDimensionPixelSize(R.dimen.drawer_width)

  /**
   * Bitmask of gravities that have a pane shown. A new pane is refused if any of its gravity bits
   * are already set.
   */
  private var openGravities = 0

  init {
    drawerLayout.addDrawerListener(this)
  }

  override fun dismissPanes() {
    drawerLayout.closeDrawers()
  }

  override fun showPane(contentView: View, gravity: Int, onDismissAction: (View) -> Unit) {
    synchronized(lock) {
      if ((openGravities and gravity) == 0) {
        // Don't open panes that are already visible

        openGravities = openGravities or gravity
        dismissActions[contentView] = onDismissAction

        contentView.layoutParams = DrawerLayout.LayoutParams(drawerWidth,
            ViewGroup.LayoutParams.MATCH_PARENT).also { it.gravity = gravity }

        drawerLayout.addView(contentView)

        drawerLayout.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {

              override fun onPreDraw(): Boolean {
                drawerLayout.viewTreeObserver.removeOnPreDrawListener(this)
                drawerLayout.openDrawer(contentView)
                // Returning false cancels drawing this frame, so the drawer opens on a later pass
                // after the view is laid out.
                return false
              }

            })

        drawerLayout.invalidate()

      }
    }
  }

  override fun onDrawerStateChanged(newState: Int) {

  }

  override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

  }

  override fun onDrawerClosed(drawerView: View) {
    if (dismissActions.containsKey(drawerView)) {
      // The callback runs before removeView, while the view is still attached.
      dismissActions.remove(drawerView)?.invoke(drawerView)
    }
    drawerLayout.removeView(drawerView)
    val gravity = (drawerView.layoutParams as DrawerLayout.LayoutParams).gravity
    synchronized(lock) {
      // xor clears this pane's bits, which showPane set when it added the pane.
      openGravities = openGravities xor gravity
    }
  }

  override fun onDrawerOpened(drawerView: View) {

  }
}
