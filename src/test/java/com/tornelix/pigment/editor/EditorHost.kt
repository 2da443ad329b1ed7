package com.tornelix.pigment.editor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerGlobal
import com.tornelix.pigment.PigmentApp
import com.tornelix.pigment.backend.projects.PigmentProject
import com.tornelix.pigment.backend.projects.ProjectRepository
import com.tornelix.pigment.features.editor.EditActivity
import com.tornelix.pigment.navigator.AppNavigator
import java.time.Duration
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowUiAutomation

/** One of the app's singletons, from its DI component (the provider named [name]Provider). */
@Suppress("UNCHECKED_CAST")
fun <T> singleton(name: String): T {
  val component = (RuntimeEnvironment.getApplication() as PigmentApp).generatedComponent()
  val field = component.javaClass.getDeclaredField("${name}Provider").apply { isAccessible = true }
  return (field.get(component) as Provider<*>).get() as T
}

fun projectRepository(): ProjectRepository = singleton("projectRepository")

/** A new blank page, as My Projects makes it. */
fun newBlankProject(): PigmentProject = runBlocking { projectRepository().createProject("blank-page", null, null) }

/** Opens the project in the editor the way the app does, and waits until its canvas is ready. */
fun openEditor(projectId: String, tutorial: Boolean = false): ActivityController<EditActivity> {
  val intent = singleton<AppNavigator>("navigator").createEditorIntent(projectId, tutorial)
  val controller = Robolectric.buildActivity(EditActivity::class.java, intent).setup()
  awaitEditor(controller.get()) { it.surface.renderer.tiledCanvas != null }
  return controller
}

/**
 * Runs the main looper (and its clock) and the editor's GL thread until [done] holds. Each round
 * draws every window once (the editor's and its dialogs'), as a device's frame would, so that
 * drawers, pagers and scrollers settle.
 */
fun awaitEditor(activity: EditActivity, done: (EditActivity) -> Boolean = { true }) {
  val screen = activity.resources.displayMetrics
  val frame = Canvas(Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888))
  // Bounded by real time: the GL thread runs in real time, however loaded the machine is.
  val deadline = System.currentTimeMillis() + 30_000
  while (System.currentTimeMillis() < deadline) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    glThread(activity).awaitIdle()
    shadowOf(Looper.getMainLooper()).idle()
    val windows = WindowManagerGlobal.getInstance()
    windows.viewRootNames.forEach { windows.getRootView(it).draw(frame) }
    if (done(activity)) return
    Thread.sleep(10)
  }
  throw AssertionError("editor did not get there")
}

fun glThread(activity: EditActivity): GlThreadStandIn = Shadow.extract(activity.surface)

/**
 * A finger (or, with [toolType], a stylus) dragged across the view from [from] to [to], sent through
 * the window that is on top at the view's place on screen, as a touch screen does.
 */
fun drag(
    view: View, from: PointF, to: PointF, steps: Int = 8,
    toolType: Int = MotionEvent.TOOL_TYPE_FINGER, pressure: Float = 1f, lift: Boolean = true
) {
  val down = SystemClock.uptimeMillis()
  val onScreen = IntArray(2).also { view.getLocationOnScreen(it) }
  fun send(action: Int, x: Float, y: Float, time: Long) {
    val properties = MotionEvent.PointerProperties().apply { id = 0; this.toolType = toolType }
    val coords = MotionEvent.PointerCoords().apply {
      this.x = onScreen[0] + x; this.y = onScreen[1] + y; this.pressure = pressure; size = 1f
    }
    val event = MotionEvent.obtain(down, time, action, 1, arrayOf(properties), arrayOf(coords), 0, 0, 1f, 1f, 0, 0, 0, 0)
    ShadowUiAutomation.injectInputEvent(event)
    event.recycle()
  }
  send(MotionEvent.ACTION_DOWN, from.x, from.y, down)
  for (i in 1..steps) {
    val f = i / steps.toFloat()
    send(MotionEvent.ACTION_MOVE, from.x + (to.x - from.x) * f, from.y + (to.y - from.y) * f, down + i * 16L)
  }
  if (lift) send(MotionEvent.ACTION_UP, to.x, to.y, down + (steps + 1) * 16L)
}

/** A finger tapping the view at [at]. */
fun tap(view: View, at: PointF) = drag(view, at, at, steps = 0)

/** Two fingers panning the view by ([dx], [dy]) from its middle, sent through the window as [drag] is. */
fun pan(view: View, dx: Float, dy: Float, steps: Int = 10) {
  val down = SystemClock.uptimeMillis()
  val onScreen = IntArray(2).also { view.getLocationOnScreen(it) }
  val cx = onScreen[0] + view.width / 2f
  val cy = onScreen[1] + view.height / 2f
  fun send(action: Int, pointers: Int, f: Float, time: Long) {
    val properties = Array(pointers) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } }
    val coords = Array(pointers) { i ->
      MotionEvent.PointerCoords().apply { x = cx - 40f + 80f * i + dx * f; y = cy + dy * f; pressure = 1f; size = 1f }
    }
    val event = MotionEvent.obtain(down, time, action, pointers, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    ShadowUiAutomation.injectInputEvent(event)
    event.recycle()
  }
  val pointerIndex1 = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
  send(MotionEvent.ACTION_DOWN, 1, 0f, down)
  send(MotionEvent.ACTION_POINTER_DOWN or pointerIndex1, 2, 0f, down + 5)
  for (i in 1..steps) send(MotionEvent.ACTION_MOVE, 2, i / steps.toFloat(), down + 5 + i * 16L)
  send(MotionEvent.ACTION_POINTER_UP or pointerIndex1, 2, 1f, down + 5 + (steps + 1) * 16L)
  send(MotionEvent.ACTION_UP, 1, 1f, down + 5 + (steps + 2) * 16L)
}
