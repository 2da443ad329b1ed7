/*
 * Reads a pending Firebase Dynamic Link from the launching activity's intent and returns its link
 * URI, or null. The Task success and failure listeners are bridged into a suspend function through
 * suspendCoroutine on the IO dispatcher.
 */
package com.tornelix.pigment.features.splash.deferred

import android.app.Activity
import android.net.Uri
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class FirebaseDeferredLinkHandler : DeferredLinkHandler {
    override suspend fun fetchDeferredLink(activity: Activity): Uri? = withContext(Dispatchers.IO) {
        suspendCoroutine { continuation ->
            FirebaseDynamicLinks.getInstance().getDynamicLink(activity.intent)
                    .addOnSuccessListener { pendingDynamicLinkData: PendingDynamicLinkData? ->
                        continuation.resume(pendingDynamicLinkData?.link)
                    }
                    .addOnFailureListener { exception ->
                        Timber.e(exception, "Failure loading firebase deep link.")
                        // Failures are logged and turned into null, so callers see a failed lookup
                        // the same way as an absent link.
                        continuation.resume(null)
                    }
        }
    }
}
