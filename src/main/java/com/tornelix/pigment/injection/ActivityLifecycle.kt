/*
 * Activity events, including back presses, that are passed to ActivityWorker.onActivityLifecycle.
 */
package com.tornelix.pigment.injection

enum class ActivityLifecycle {
  CREATE, START, RESUME, PAUSE, STOP, DESTROY, BACK_PRESSED
}
