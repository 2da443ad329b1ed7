package com.tornelix.pigment

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import androidx.core.content.FileProvider
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Sets up what a device has when the app's process starts and Robolectric leaves out: the content
 * providers that the manifest declares and the device's ANDROID_ID. The device has no Play
 * services, so their advertising id service can't be bound.
 */
fun startAppProcess() {
  val app = RuntimeEnvironment.getApplication()
  Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
  shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
  // A new process starts with FileProvider's cache of path roots empty; Robolectric keeps statics
  // from earlier tests, whose roots lie in their own (deleted) files dirs.
  (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
  val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
  info.providers?.forEach {
    @Suppress("UNCHECKED_CAST")
    Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
  }
}

/**
 * Idles the main looper in steps of virtual time, and lets real threads work (network, database,
 * coroutine timeouts), until [done] holds.
 */
fun waitUntil(what: String, done: () -> Boolean) {
  repeat(300) {
    if (done()) return
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    Thread.sleep(50)
  }
  throw AssertionError("Timed out waiting for $what")
}

/** Waits until the activity starts another one, and returns that one's intent. */
fun awaitStartedActivity(activity: Activity): Intent {
  var started: Intent? = null
  waitUntil("${activity.javaClass.simpleName} to start an activity") {
    started = shadowOf(activity).nextStartedActivity
    started != null
  }
  return started!!
}

/**
 * A finger tapping the middle of the view where it shows on screen, sent through its window: a view
 * laid out at 0x0 is not hit.
 */
fun touch(view: View) {
  val at = IntArray(2).also { view.getLocationInWindow(it) }
  val down = SystemClock.uptimeMillis()
  for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
    val event = MotionEvent.obtain(down, down, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
    view.rootView.dispatchTouchEvent(event)
    event.recycle()
  }
  shadowOf(Looper.getMainLooper()).idle()
}
