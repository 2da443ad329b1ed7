/*
 * Builds an RxJava Transformer that shows an AlertDialog with the given title, message and two
 * buttons for each upstream item. It then emits a Confirmation pairing that item with true for the
 * positive button or false for the negative one. A dialog opens as each item arrives, so several
 * may be showing at once.
 */
package com.tornelix.pigment.view

import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import com.jakewharton.rxbinding.view.RxView
import rx.Observable
import rx.Observable.Transformer

class ConfirmationDialog protected constructor() : AlertDialog(null!!, 0) {

  class Confirmation<out T>(val confirmed: Boolean, val data: T)

  companion object {

    /**
     * Resolves the title and message string resources through the context and delegates to the
     * String overload.
     */
    fun <T> confirm(context: Context,
        titleResId: Int,
        messageResId: Int,
        positiveButtonText: String = context.getString(android.R.string.yes),
        negativeButtonText: String = context.getString(android.R.string.no)): Transformer<T, Confirmation<T>> {
      return confirm(context, context.getString(titleResId), context.getString(messageResId),
          positiveButtonText, negativeButtonText)
    }

    fun <T> confirm(context: Context,
        title: String,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String): Transformer<T, Confirmation<T>> {
      return Transformer<T, Confirmation<T>> {
        // Shows a dialog for each item and emits whether the user confirmed it
        it.flatMap { item ->
          val d = AlertDialog.Builder(context)
              .setTitle(title)
              .setMessage(message)
              .setPositiveButton(positiveButtonText, null)
              .setNegativeButton(negativeButtonText, null)
              .show()
          // The buttons are read only after show(). RxView.clicks installs its own click listeners
          // on them, so each branch below closes the dialog itself.
          val pos = d.getButton(DialogInterface.BUTTON_POSITIVE)
          val neg = d.getButton(DialogInterface.BUTTON_NEGATIVE)
          Observable.merge(
              RxView.clicks(pos).map { Unit }
                  .doOnNext { d.dismiss() }
                  .map { Confirmation(true, item) },
              RxView.clicks(neg).map { Unit }
                  .doOnNext { d.cancel() }
                  .map { Confirmation(false, item) })
        }
      }
    }
  }
}
