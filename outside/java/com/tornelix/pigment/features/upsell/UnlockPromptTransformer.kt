/*
 * Passes authorized results through unchanged and, for each unauthorized one, shows a
 * PageUnlockDialog for that item and continues with that dialog's results. The tag matches the one
 * that PageUnlockDialog.resubscribe and dismissIfShowing look up.
 */
package com.tornelix.pigment.features.upsell

import android.support.v4.app.FragmentActivity
import com.tornelix.pigment.data.SubscriptionResult
import com.tornelix.pigment.features.home.library.SelectedPage
import rx.Observable

internal class UnlockPromptTransformer(
    private val key: String,
    private val activity: FragmentActivity
) : Observable.Transformer<SubscriptionResult<SelectedPage>, SubscriptionResult<SelectedPage>> {
  override fun call(items: Observable<SubscriptionResult<SelectedPage>>): Observable<SubscriptionResult<SelectedPage>> {
    return items.flatMap { result ->
      if (result.authorized) {
        Observable.just(result)
      } else {
        val dialog = PageUnlockDialog.create(key, result.item)
        dialog.show(activity.supportFragmentManager, key + "_unlock_dialog")
        dialog.subscriptionResults
      }
    }
  }
}
