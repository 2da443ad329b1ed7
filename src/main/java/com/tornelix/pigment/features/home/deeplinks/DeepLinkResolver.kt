/*
 * Turns the launching activity's intent into a DeepLinkAction, delivered through a LiveData whose
 * work starts when it becomes active. The intent's action and its "url" extra are checked first,
 * and either one ends the check. Next the Facebook and Firebase handlers are asked for links, and
 * their callbacks can post later. Last, the intent data is matched against the link templates,
 * with DefaultAction as the fallback.
 */
package com.tornelix.pigment.features.home.deeplinks

import android.app.Activity
import android.arch.lifecycle.LiveData
import com.tornelix.pigment.data.livedata.SingleLiveEvent
import com.tornelix.pigment.util.sanitized

open class DeepLinkResolver(private val facebookDeepLinkHandler: DeepLinkHandler,
    private val firebaseDeepLinkHandler: DeepLinkHandler) {

  open val links = arrayOf(
      DeepLink("pigment://books/{book_id}"),
      DeepLink("pigment://categories/{category_id}"),
      DeepLink("pigment://categories/{category_id}/books/{book_id}"),
      DeepLink("http://pigmentapp.co/books/{book_id}"),
      DeepLink("http://pigmentapp.co/categories/{category_id}"),
      DeepLink("http://pigmentapp.co/categories/{category_id}/books/{book_id}")
  )

  open fun resolve(activity: Activity): LiveData<DeepLinkAction> {
    return object : SingleLiveEvent<DeepLinkAction>() {
      override fun onActive() {
        super.onActive()

        val safeIntent = activity.intent.sanitized()

        when (safeIntent.action) {
          "com.tornelix.pigment.action.RANDOM" -> {
            postValue(OpenRandomPageAction())
            return
          }
          "com.tornelix.pigment.action.MY_WORK" -> {
            postValue(ShowMyWorkAction())
            return
          }
        }

        val externalUrl = safeIntent.getStringExtra("url")
        if (externalUrl != null) {
          postValue(ShowExternalUrl(externalUrl))
          return
        }

        // This callback ignores the Uri it is given, so any deferred link leads to the upsell.
        facebookDeepLinkHandler.checkForDeepLink(activity) {
          postValue(ShowFacebookUpsellAction())
        }

        firebaseDeepLinkHandler.checkForDeepLink(activity) {
          val httpDeepLinkUrl = it.toString()
          links.firstOrNull { link ->
            link.matches(httpDeepLinkUrl)
          }?.let { link ->
            val params = link.getParameters(httpDeepLinkUrl)
            val categoryId = params["category_id"]
            val bookId = params["book_id"]
            if (categoryId != null || bookId != null) {
              postValue(ShowBookAction(categoryId, bookId))
            }
          }
        }

        val uri = safeIntent.data

        val pigmentDeepLinkUrl = uri?.toString()

        if (pigmentDeepLinkUrl != null) {
          links.firstOrNull { link ->
            link.matches(pigmentDeepLinkUrl)
          }?.let { link ->
            val params = link.getParameters(pigmentDeepLinkUrl)
            val categoryId = params["category_id"]
            val bookId = params["book_id"]
            // With neither id found, nothing is posted and control falls through to DefaultAction.
            if (categoryId != null || bookId != null) {
              postValue(ShowBookAction(categoryId, bookId))
              return
            }
          }
        }


        // This is reached even though the handler checks above were started, so their callbacks
        // may still post after it.
        postValue(DefaultAction())
      }
    }
  }

  companion object
}
