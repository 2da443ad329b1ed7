package com.tornelix.pigment.imports

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.tornelix.pigment.PigmentApp
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.EditActivity
import com.tornelix.pigment.features.imports.ImportActivity
import com.tornelix.pigment.features.library.HomeActivity
import com.tornelix.pigment.features.onboarding.pagepicker.PagePickerActivity
import com.tornelix.pigment.features.splash.SplashActivity
import java.io.File
import java.time.Duration
import javax.inject.Provider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app from its launcher: Splash, then the first-launch page picker (skipped), then Home. */
fun startHome(): HomeActivity {
  val app = RuntimeEnvironment.getApplication()
  val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
  val picker = Robolectric.buildActivity(PagePickerActivity::class.java, awaitStarted(splash)).setup().get()
  idle()
  picker.findViewById<View>(R.id.skip).performClick()
  val home = Robolectric.buildActivity(HomeActivity::class.java, awaitStarted(picker)).setup().get()
  idle()
  return home
}

/** Home's toolbar menu: Import; gives the import dialog. */
fun openImportDialog(home: HomeActivity): Dialog {
  shadowOf(home).clickMenuItem(R.id.menu_import)
  idle()
  return (home.supportFragmentManager.findFragmentByTag("import_dialog") as DialogFragment).requireDialog()
}

/** From the app's start, a gallery photo imported as it is (no crop, original look); gives the editor's intent. */
fun importPhoto(): Intent {
  shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
  val home = startHome()
  openImportDialog(home).findViewById<View>(R.id.button_primary).performClick()
  idle()
  shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(photo()))
  val import = launch<ImportActivity>(awaitStarted(home, ImportActivity::class.java))
  import.findViewById<View>(R.id.crop_button).performClick()
  await("the adjust step") { import.findViewById<View>(R.id.adjust_button)?.isEnabled == true }
  import.findViewById<View>(R.id.adjust_button).performClick()
  return awaitStarted(import, EditActivity::class.java)
}

/** A photo as a gallery app hands it over: a dark ring on a colour gradient, a PNG by file Uri. */
fun photo(): Uri {
  val bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888)
  Canvas(bitmap).apply {
    drawPaint(Paint().apply { shader = LinearGradient(0f, 0f, 200f, 0f, Color.rgb(30, 60, 90), Color.rgb(230, 200, 170), Shader.TileMode.CLAMP) })
    drawCircle(100f, 75f, 50f, Paint().apply { color = Color.rgb(20, 20, 60); style = Paint.Style.STROKE; strokeWidth = 4f })
  }
  val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
  file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
  return Uri.fromFile(file)
}

/** A line drawing as a gallery app hands it over: a frame split in two by a line, black on white, a PNG by file Uri. */
fun drawing(): Uri {
  val bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888)
  Canvas(bitmap).apply {
    drawColor(Color.WHITE)
    val pen = Paint().apply { color = Color.BLACK; style = Paint.Style.STROKE; strokeWidth = 4f }
    drawRect(20f, 20f, 180f, 130f, pen)
    drawLine(100f, 20f, 100f, 130f, pen)
  }
  val file = File(RuntimeEnvironment.getApplication().cacheDir, "drawing.png")
  file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
  return Uri.fromFile(file)
}

/** One of the app's singletons, from its DI component (the provider named [name]Provider). */
@Suppress("UNCHECKED_CAST")
fun <T> singleton(name: String): T {
  val component = (RuntimeEnvironment.getApplication() as PigmentApp).generatedComponent()
  val field = component.javaClass.getDeclaredField("${name}Provider").apply { isAccessible = true }
  return (field.get(component) as Provider<*>).get() as T
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper and real time until [done] holds. */
fun await(what: String, done: () -> Boolean) {
  repeat(300) {
    if (done()) return
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    Thread.sleep(20)
  }
  throw AssertionError("waited in vain for $what")
}

/** The next activity started from [activity] (starts already taken are skipped by the caller). */
fun awaitStarted(activity: Activity): Intent {
  var intent: Intent? = null
  await("${activity.javaClass.simpleName} to start an activity") {
    intent = shadowOf(activity).nextStartedActivity
    intent != null
  }
  return intent!!
}

/** Waits until [activity] starts an activity of [type], skipping other starts. */
fun awaitStarted(activity: Activity, type: Class<out Activity>): Intent =
    awaitStarted(activity, type.simpleName) { it.component?.className == type.name }

/** Waits until [activity] starts an activity that [matches], skipping other starts. */
fun awaitStarted(activity: Activity, what: String, matches: (Intent) -> Boolean): Intent {
  var intent: Intent? = null
  await("${activity.javaClass.simpleName} to start $what") {
    intent = shadowOf(activity).nextStartedActivity
    intent?.let(matches) == true
  }
  return intent!!
}

inline fun <reified T : FragmentActivity> launch(intent: Intent): T =
    Robolectric.buildActivity(T::class.java, intent).setup().get()
