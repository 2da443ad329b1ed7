// Stand-in for the Chartboost ads SDK (com.chartboost.sdk), which no registry serves: an ad service, so it shows
// nothing. Only the activity lifecycle hooks the app calls.
package com.chartboost.sdk;

import android.app.Activity;

public final class Chartboost {

  private Chartboost() {
  }

  public static void onCreate(Activity activity) {
  }

  public static void onStart(Activity activity) {
  }

  public static void onResume(Activity activity) {
  }

  public static void onPause(Activity activity) {
  }

  public static void onStop(Activity activity) {
  }

  public static void onDestroy(Activity activity) {
  }

  /** True when Chartboost closed an ad it was showing; it shows none. */
  public static boolean onBackPressed() {
    return false;
  }
}
