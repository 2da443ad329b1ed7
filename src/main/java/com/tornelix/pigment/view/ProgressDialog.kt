/*
 * An AlertDialog that hosts an inflated progress layout and can be shown after a delay, which
 * cancel() aborts. The Builder resolves a theme, fills the layout's message view and applies
 * cancelability in create(). show(delayMillis) posts a Runnable that checks the cancelled flag
 * before it shows the dialog.
 */
package com.tornelix.pigment.view

import android.content.Context
import android.os.Handler
import android.support.v7.app.AlertDialog
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import com.tornelix.pigment.R

class ProgressDialog(context: Context, theme: Int) : AlertDialog(context, theme) {
  
  /**
   * Bound to the looper of the thread that constructs the dialog, so delayed shows run on that
   * thread.
   */
  private val handler = Handler()
  // Kept as a single Runnable instance so removeCallbacks can find the posted callback.
  private val showRunnable = Runnable { if (!isCancelled) show() }
  private var isCancelled = false
  
  override fun cancel() {
    isCancelled = true
    handler.removeCallbacks(showRunnable)
    super.cancel()
  }
  
  fun getMessage(): TextView? {
    return findViewById<TextView>(R.id.message)
  }
  
  fun show(delayMillis: Long) {
    handler.postDelayed(showRunnable, delayMillis)
  }
  
  class Builder(private val context: Context, themeResId: Int = 0) {
    
    private val theme: Int = resolveDialogTheme(context, themeResId)
    private var messageResId: Int? = null
    private var message: CharSequence? = null
    private var cancelable: Boolean = true

    internal fun resolveDialogTheme(context: Context, themeResId: Int): Int {
      // A resource id whose top byte is at least 1 counts as an explicit theme; 0 falls back to
      // the context theme's alertDialogTheme attribute.
      return if ((themeResId ushr 24) and 0x000000FF >= 0x00000001) {
        themeResId
      } else {
        val outValue = TypedValue()
        context.theme
            .resolveAttribute(R.attr.alertDialogTheme, outValue, true)
        outValue.resourceId
      }
    }

    fun create(): ProgressDialog {
      val dialog = ProgressDialog(context, theme)
      val view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null)
      val messageView = view.findViewById<TextView>(R.id.message)
      // Non-null text wins over a resource id; with both null, the layout's own text stays.
      when {
        message != null -> messageView?.text = message
        messageResId != null -> messageView?.setText(messageResId!!)
      }
      dialog.setView(view)
      dialog.setCancelable(cancelable)
      return dialog
    }

    fun setCancelable(cancelable: Boolean): Builder {
      this.cancelable = cancelable
      return this
    }

    fun setMessage(resId: Int): Builder {
      this.messageResId = resId
      return this
    }

    fun show(): ProgressDialog {
      val dialog = create()
      dialog.show()
      return dialog
    }
  }
}
