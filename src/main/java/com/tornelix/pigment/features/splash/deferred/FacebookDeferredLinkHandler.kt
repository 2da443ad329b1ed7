/*
 * Fetches a deferred app link from the Facebook SDK and returns its target URI, adding a
 * `campaign` query parameter copied from `fb_campaign_id` when that parameter is present. The SDK
 * callback is bridged into a suspend function through suspendCoroutine on the IO dispatcher and
 * resumes the caller with the URI or null.
 */
package com.tornelix.pigment.features.splash.deferred

import android.app.Activity
import android.net.Uri
import com.facebook.applinks.AppLinkData
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FacebookDeferredLinkHandler : DeferredLinkHandler {
    override suspend fun fetchDeferredLink(activity: Activity): Uri? = withContext(Dispatchers.IO) {
        suspendCoroutine { continuation ->
            AppLinkData.fetchDeferredAppLinkData(
                    activity,
                    AppLinkData.CompletionHandler { appLinkData ->
                        var deepLinkResultUri = appLinkData?.targetUri

                        // Copy the fb_campaign_id query param into a regular `campaign` query param.
                        val campaignId = deepLinkResultUri?.getQueryParameter("fb_campaign_id")
                        if (deepLinkResultUri != null && campaignId != null) {
                            deepLinkResultUri = deepLinkResultUri.buildUpon()
                                    .appendQueryParameter("campaign", campaignId)
                                    .build()
                        }
                        // A null appLinkData resumes the caller with null.
                        continuation.resume(deepLinkResultUri)
                    })
        }
    }
}
