package com.tornelix.pigment.about

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.tornelix.pigment.awaitStartedActivity
import com.tornelix.pigment.features.library.HomeActivity
import com.tornelix.pigment.features.splash.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher intent, with the link the user tapped as its data if there is one. */
fun launcherIntent(data: Uri? = null): Intent {
  val app = RuntimeEnvironment.getApplication()
  return app.packageManager.getLaunchIntentForPackage(app.packageName)!!.setData(data)
}

/** Marks the first-launch page picker as done, as it is for a user who has opened the app before. */
fun onboardingDone() {
  RuntimeEnvironment.getApplication().getSharedPreferences("pigment", 0).edit()
      .putBoolean("onboarding.first_page", true).commit()
}

/** Starts the app from its launcher (Splash) and follows it to Home. */
fun launchHome(data: Uri? = null): HomeActivity {
  // Forget the screens an earlier launch started.
  while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
  val splash = Robolectric.buildActivity(SplashActivity::class.java, launcherIntent(data)).setup().get()
  val homeIntent = awaitStartedActivity(splash)
  assertEquals(HomeActivity::class.java.name, homeIntent.component?.className)
  val home = Robolectric.buildActivity(HomeActivity::class.java, homeIntent).setup().get()
  idleMain()
  return home
}

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

