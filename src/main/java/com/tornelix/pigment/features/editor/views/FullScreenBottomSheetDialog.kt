/*
 * A window-filling dialog that places its content inside a bottom sheet built from the
 * bottom_sheet_dialog layout. It ties the sheet's behavior to the dialog's cancel rules. Each
 * content-setting call wraps the content, attaches the sheet's BottomSheetBehavior and stores it
 * in mBehavior; onStart then moves the sheet to the state chosen in startingState. Hiding the
 * sheet, tapping outside it or an accessibility dismiss action cancels the dialog, but only while
 * it is cancelable. The cancel flags are kept locally because the sheet's hideability and the
 * outside-touch handler read them.
 */
package com.tornelix.pigment.features.editor.views

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tornelix.pigment.R

class FullScreenBottomSheetDialog constructor(context: Context, @StyleRes theme: Int) :
  AppCompatDialog(context, getThemeResId(context, theme)) {

  private var mCancelable = true
  private var mCanceledOnTouchOutside: Boolean = true
  private var mCanceledOnTouchOutsideSet: Boolean = false
  /**
   * Dragging the sheet to hidden counts as a cancel, so the dialog closes with it.
   */
  private val mBottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
      if (newState == BottomSheetBehavior.STATE_HIDDEN) {
        cancel()
      }
    }
  }

  var mBehavior: BottomSheetBehavior<FrameLayout>? = null

  sealed class State {
    object Hidden: State()
    object Expanded: State()
    object Collapsed: State()
  }

  /**
   * Must be set before content is wrapped for Expanded to skip the collapsed step, and before
   * onStart for the starting state to apply.
   */
  var startingState: State = State.Collapsed

  init {
    // The title feature has to be removed before any content is set.
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
  }

  override fun addContentView(view: View, params: ViewGroup.LayoutParams?) {
    val wrappedView = wrapInBottomSheet(0, view, params)
    delegate.setContentView(wrappedView)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window?.apply {
      clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
      addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
  }

  override fun onStart() {
    super.onStart()
    mBehavior?.let { behavior ->
      behavior.state = when (startingState) {
        State.Collapsed -> BottomSheetBehavior.STATE_COLLAPSED
        State.Hidden -> BottomSheetBehavior.STATE_HIDDEN
        State.Expanded -> BottomSheetBehavior.STATE_EXPANDED
      }
    }
  }

  override fun setCancelable(cancelable: Boolean) {
    super.setCancelable(cancelable)
    if (mCancelable != cancelable) {
      mCancelable = cancelable
      // Keeps the sheet's hideability in sync, so a non-cancelable dialog can't be swiped away.
      mBehavior?.isHideable = cancelable
    }
  }

  override fun setCanceledOnTouchOutside(cancel: Boolean) {
    super.setCanceledOnTouchOutside(cancel)
    // Allowing outside-touch cancel implies the dialog is cancelable, so the local flag is raised
    // too.
    if (cancel && !mCancelable) {
      mCancelable = true
    }
    mCanceledOnTouchOutside = cancel
    mCanceledOnTouchOutsideSet = true
  }

  override fun setContentView(layoutResId: Int) {
    val wrappedView = wrapInBottomSheet(layoutResId, null, null)
    delegate.setContentView(wrappedView)
  }

  private fun wrapInBottomSheet(layoutResId: Int, view: View?,
                                params: ViewGroup.LayoutParams?): View {
    val container = View.inflate(context, R.layout.bottom_sheet_dialog, null) as FrameLayout
    val coordinator = container.findViewById<CoordinatorLayout>(R.id.coordinator)
    var mutableView = view
    // A layout id is inflated only when no view was passed. Inflating against the coordinator with
    // attachToRoot false gives the view layout params from that parent without adding it.
    if (layoutResId != 0 && mutableView == null) {
      mutableView = layoutInflater.inflate(layoutResId, coordinator, false)
    }
    val bottomSheet = coordinator.findViewById<FrameLayout>(R.id.design_bottom_sheet)
    val behavior = BottomSheetBehavior.from(bottomSheet)
    behavior.setBottomSheetCallback(mBottomSheetCallback)
    behavior.isHideable = mCancelable
    // With an Expanded start, skipCollapsed makes the sheet go straight from expanded to hidden.
    if (startingState == State.Expanded) behavior.skipCollapsed = true
    mBehavior = behavior
    if (params == null) {
      bottomSheet.addView(mutableView)
    } else {
      bottomSheet.addView(mutableView, params)
    }
    coordinator.findViewById<View>(R.id.touch_outside).setOnClickListener {
      if (mCancelable && isShowing) {
        // If setCanceledOnTouchOutside was never called, the theme's windowCloseOnTouchOutside is
        // read on the first tap, defaulting to true, and cached.
        if (!mCanceledOnTouchOutsideSet) {
          context.obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside)).run {
            mCanceledOnTouchOutside = getBoolean(0, true)
            recycle()
          }
          mCanceledOnTouchOutsideSet = true
        }
        if (mCanceledOnTouchOutside) {
          cancel()
        }
      }
    }
    ViewCompat.setAccessibilityDelegate(bottomSheet, object : AccessibilityDelegateCompat() {
      override fun onInitializeAccessibilityNodeInfo(host: View,
                                                     info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        if (mCancelable) {
          info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS)
          info.isDismissable = true
        } else {
          info.isDismissable = false
        }
      }

      override fun performAccessibilityAction(host: View, action: Int, args: Bundle): Boolean {
        if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && mCancelable) {
          cancel()
          return true
        }
        return super.performAccessibilityAction(host, action, args)
      }
    })
    return container
  }

  override fun setContentView(view: View) {
    val wrappedView = wrapInBottomSheet(0, view, null)
    delegate.setContentView(wrappedView)
  }

  companion object {
    private fun getThemeResId(context: Context, themeId: Int): Int {
      var theme = themeId
      // A theme of 0 falls back to the current theme's bottomSheetDialogTheme, and then to the
      // Design light bottom-sheet style.
      if (theme == 0) {
        // If the provided theme is 0, then retrieve the bottomSheetDialogTheme from our theme
        val outValue = TypedValue()
        theme = if (context.theme.resolveAttribute(R.attr.bottomSheetDialogTheme, outValue, true)) {
          outValue.resourceId
        } else {
          // bottomSheetDialogTheme is not specified in the current theme
          R.style.Theme_Design_Light_BottomSheetDialog
        }
      }
      return theme
    }
  }
}
