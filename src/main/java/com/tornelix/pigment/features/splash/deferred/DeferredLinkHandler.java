package com.tornelix.pigment.features.splash.deferred;

import android.app.Activity;
import android.net.Uri;

import kotlin.coroutines.Continuation;

/**
 * Kotlin suspend signature: the Object returned is either the Uri result or a suspension marker.
 */
public interface DeferredLinkHandler {
  /**
   * Suspend until we know if there is a deferred link, and then propagate it.
   */
  Object fetchDeferredLink(Activity activity, Continuation<? super Uri> continuation);
}
