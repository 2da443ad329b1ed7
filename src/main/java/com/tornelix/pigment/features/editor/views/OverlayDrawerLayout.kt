/*
 * A drawer layout whose drawers stay locked closed until opened in code. It ignores touches unless
 * a drawer is showing, so the content underneath keeps receiving them.
 */
package com.tornelix.pigment.features.editor.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

class OverlayDrawerLayout(context: Context, attrs: AttributeSet?) : DrawerLayout(context, attrs, 0) {
  init {
    setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    addDrawerListener(object : DrawerListener {
      override fun onDrawerStateChanged(newState: Int) {
      }

      override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
      }

      override fun onDrawerClosed(drawerView: View) {
        // Relocking on close stops edge swipes from reopening a drawer, and opening unlocks it so
        // it can be swiped shut.
        setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
      }

      override fun onDrawerOpened(drawerView: View) {
        setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
      }
    })
  }

  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    var handled = super.onInterceptTouchEvent(ev)
    // Interception and touch handling both happen only while a start or end drawer is visible.
    handled = handled && (isDrawerVisible(Gravity.START) || isDrawerVisible(Gravity.END))
    return handled
  }

  override fun onTouchEvent(ev: MotionEvent?): Boolean {
    var handled = false
    if (isDrawerVisible(Gravity.START) || isDrawerVisible(Gravity.END)) {
      super.onTouchEvent(ev)
      handled = true
    }
    return handled
  }
}
