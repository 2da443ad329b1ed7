package com.tornelix.pigment.catalogue

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tornelix.pigment.R
import com.tornelix.pigment.awaitStartedActivity
import com.tornelix.pigment.features.library.HomeActivity
import com.tornelix.pigment.features.onboarding.pagepicker.PagePickerActivity
import com.tornelix.pigment.features.splash.SplashActivity
import com.tornelix.pigment.touch
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The launcher's intent, or a link opened with the app (data and action as a device sends them). */
fun appIntent(data: String? = null, action: String = Intent.ACTION_MAIN): Intent {
  val app = RuntimeEnvironment.getApplication()
  return Intent(app, SplashActivity::class.java).setAction(action).also { intent ->
    data?.let { intent.data = android.net.Uri.parse(it) }
  }
}

/** Starts the app with the intent and follows it to Home, skipping the first launch's page picker. */
fun startApp(intent: Intent = appIntent()): HomeActivity = startHome(intent).get()

/** As startApp, for a test that sends Home further intents (controller.newIntent). */
fun startHome(intent: Intent): ActivityController<HomeActivity> {
  val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
  var next = awaitStartedActivity(splash)
  if (next.component?.className == PagePickerActivity::class.java.name) {
    val picker = Robolectric.buildActivity(PagePickerActivity::class.java, next).setup().get()
    idle()
    picker.findViewById<View>(R.id.skip).performClick()
    next = awaitStartedActivity(picker)
  }
  check(next.component?.className == HomeActivity::class.java.name) { "started $next" }
  return Robolectric.buildActivity(HomeActivity::class.java, next).setup().also { idle() }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The texts of the shown text views under the view. */
fun shownTexts(view: View): List<String> = when {
  !view.isShown -> emptyList()
  view is TextView -> listOf(view.text.toString())
  view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
  else -> emptyList()
}

/** The shown view that holds the text, to tap it. */
fun viewWithText(root: View, text: String): View? = when {
  !root.isShown -> null
  root is TextView && root.text.toString() == text -> root
  root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
  else -> null
}

/** Taps the list item that shows the text, as a finger on it would. */
fun tapItemWithText(root: View, text: String) = touch(itemWithText(root, text))

/** The list item that shows the text. */
fun itemWithText(root: View, text: String): View {
  var view: View = viewWithText(root, text) ?: throw AssertionError("\"$text\" is not shown")
  while (view.parent !is RecyclerView) view = view.parent as View
  return view
}

/** The list item after the one that shows the text (the first cell under a header). */
fun itemAfter(root: View, text: String): View {
  val header = itemWithText(root, text)
  val list = header.parent as RecyclerView
  return list.findViewHolderForAdapterPosition(list.getChildAdapterPosition(header) + 1)!!.itemView
}
