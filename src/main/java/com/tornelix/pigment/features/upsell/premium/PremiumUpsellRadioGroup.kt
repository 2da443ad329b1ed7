/*
 * Coordinates CustomCheckable children so that checking one unchecks the previous one, and reports
 * the chosen child's id. A hierarchy listener makes the group the change listener of each
 * checkable child when it is added and clears it when the child is removed. When a child reports a
 * change, the group unchecks the previously checked child found by checkedId, records the
 * reporting child's id and notifies its own listener, so children need distinct ids.
 */
package com.tornelix.pigment.features.upsell.premium

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.Keep

@Keep
class PremiumUpsellRadioGroup(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0),
    com.tornelix.pigment.features.upsell.premium.OnCheckedChangeListener {

  var checkChangeListener: OnCheckedChangeListener? = null
    private set
  private var protectFromCheckChanged = false

  var checkedId = View.NO_ID
    private set

  init {
    super.setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
      override fun onChildViewAdded(parent: View?, child: View?) {
        if (child is CustomCheckable) {
          child.setCheckChangeListener(this@PremiumUpsellRadioGroup)
        }
      }

      override fun onChildViewRemoved(parent: View?, child: View?) {
        if (child is CustomCheckable) {
          child.setCheckChangeListener(null)
        }
      }
    })
  }

  override fun getAccessibilityClassName(): CharSequence? {
    return PremiumUpsellRadioButton::class.java.name
  }

  override fun onCheckedChanged(view: View, checked: Boolean) {
    if (protectFromCheckChanged) {
      return
    }

    // The flag makes the callback from unchecking the old child return early instead of recursing
    // into this method.
    protectFromCheckChanged = true
    if (checkedId != View.NO_ID) {
      val checkable = findViewById<View>(checkedId)
      if (checkable is CustomCheckable) {
        checkable.isChecked = false
      }
    }

    protectFromCheckChanged = false

    setCheckedId(view.id)
  }

  private fun setCheckedId(id: Int) {
    checkedId = id
    checkChangeListener?.onCheckedChanged(checkedId)
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    if (childCount == 0) return
    val child = getChildAt(0)
    // After inflation the first child is checked silently: the flag swallows its callback and
    // checkedId is set directly, so the outer listener is not called.
    protectFromCheckChanged = true
    if (child is CustomCheckable) {
      child.isChecked = true
      checkedId = child.id
    }
    protectFromCheckChanged = false
  }

  fun setCheckChangeListener(listener: OnCheckedChangeListener?) {
    checkChangeListener = listener
  }

  interface OnCheckedChangeListener {
    fun onCheckedChanged(checkedId: Int)
  }
}
