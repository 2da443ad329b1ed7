/*
 * Reads a Firebase dynamic link from the activity's intent and passes its link URI to the
 * callback. The listeners are tied to the activity, a null result skips the callback, and failures
 * are only logged.
 */
package com.tornelix.pigment.features.home.deeplinks

import android.app.Activity
import android.net.Uri
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import timber.log.Timber

class FirebaseDeepLinkHandler(private val googleApiClient: GoogleApiClient) : DeepLinkHandler {

  override fun checkForDeepLink(activity: Activity, callback: (Uri) -> Unit) {
    FirebaseDynamicLinks.getInstance()
        .getDynamicLink(activity.intent)
        .addOnSuccessListener(activity, {
          if (it != null) {
            callback(it.link)
          }
        })
        .addOnFailureListener(activity, { Timber.w(it, "FirebaseDeepLinkHandler: failed to get dynamic link.") })
  }
}
