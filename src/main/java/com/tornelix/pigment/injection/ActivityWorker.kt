/*
 * Callback contract for objects that react to an Activity's ActivityLifecycle events.
 */
package com.tornelix.pigment.injection

import android.app.Activity

interface ActivityWorker {
  fun onActivityLifecycle(activity: Activity, event: ActivityLifecycle)
}
