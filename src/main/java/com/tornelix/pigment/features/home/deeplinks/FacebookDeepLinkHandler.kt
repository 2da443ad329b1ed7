/*
 * Hands the target URI of a deferred Facebook app link to the callback; when the fetch yields no
 * data or no target, the callback is never called.
 */
package com.tornelix.pigment.features.home.deeplinks

import android.app.Activity
import android.net.Uri
import com.facebook.applinks.AppLinkData

class FacebookDeepLinkHandler : DeepLinkHandler {

  override fun checkForDeepLink(activity: Activity, callback: (Uri) -> Unit) {
    AppLinkData.fetchDeferredAppLinkData(activity, object: AppLinkData.CompletionHandler {
      override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
        appLinkData?.targetUri?.let { callback(it) }
      }
    })
  }
}
