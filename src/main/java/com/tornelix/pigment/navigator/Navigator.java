/*
 * Declares intent factories for each destination plus showUpgrade, which acts on an Activity
 * directly instead of returning an Intent.
 */
package com.tornelix.pigment.navigator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the intents that move the user between the app's screens.
 */
public interface Navigator {

  Intent createLaunchIntent(String action, Uri uri, Bundle extras);

  Intent createBrushUpsellIntent(String brushName);

  Intent createEditorIntent(String projectId, boolean tutorial);

  Intent openPremiumUpsellIntent(String srcKey, String itemId, long sourceTime);

  /**
   * Stamps sourceTime with System.currentTimeMillis, the wall-clock moment of this call in epoch
   * milliseconds.
   */
  default Intent openPremiumUpsellIntent(String srcKey, String itemId) {
    return openPremiumUpsellIntent(srcKey, itemId, System.currentTimeMillis());
  }

  void showUpgrade(Activity activity);
}
