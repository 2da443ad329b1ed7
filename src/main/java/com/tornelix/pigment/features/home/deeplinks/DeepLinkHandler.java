/*
 * Contract that checks an activity for a deep link, handing a Uri to the given callback.
 */
package com.tornelix.pigment.features.home.deeplinks;

import android.app.Activity;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface DeepLinkHandler {
  void checkForDeepLink(Activity activity, Function1<? super Uri, Unit> callback);
}
