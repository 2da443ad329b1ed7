/*
 * An image button that flips its own checked state on each click and exposes that state as the
 * checked drawable state, so state-based drawables can react. It also reports the state to
 * accessibility services as a checkable node. Clicks always toggle first, then reach any listener
 * the caller registered.
 */
package com.tornelix.pigment.features.editor.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class CheckableImageButton(context: Context, attrs: AttributeSet?) :
  AppCompatImageButton(context, attrs, 0), Checkable {
  private var checked: Boolean = false
  private var delegateClickListener: OnClickListener? = null

  /**
   * Toggling before calling the delegate means the caller's listener already sees the new checked
   * value.
   */
  private val clickListener = OnClickListener { v ->
    toggle()
    delegateClickListener?.onClick(v)
  }

  init {
    // This calls the superclass directly because the overridden setOnClickListener only stores a
    // delegate and would never install the toggle handler.
    super.setOnClickListener(clickListener)

    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
      override fun onInitializeAccessibilityEvent(view: View, event: AccessibilityEvent?) {
        super.onInitializeAccessibilityEvent(view, event)
        event?.isChecked = checked
      }

      override fun onInitializeAccessibilityNodeInfo(view: View,
          compat: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, compat)
        compat.isCheckable = true
        compat.isChecked = checked
      }
    })
  }

  override fun isChecked() = checked

  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    // One extra slot is reserved so state_checked can be merged into the array.
    val newSpace = extraSpace + 1
    val drawableState = super.onCreateDrawableState(newSpace)
    if (checked) {
      View.mergeDrawableStates(drawableState, intArrayOf(android.R.attr.state_checked))
    }
    return drawableState
  }

  override fun setChecked(checked: Boolean) {
    if (this.checked != checked) {
      this.checked = checked
      refreshDrawableState()
      sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
    }
  }

  override fun setOnClickListener(l: OnClickListener?) {
    delegateClickListener = l
  }

  override fun toggle() {
    isChecked = !checked
  }
}
