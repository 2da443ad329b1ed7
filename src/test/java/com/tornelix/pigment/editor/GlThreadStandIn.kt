package com.tornelix.pigment.editor

import android.opengl.GLSurfaceView
import java.lang.reflect.Proxy
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import org.robolectric.shadows.ShadowSurfaceView

/**
 * Stand-in for GLSurfaceView's GL thread, the GL boundary that Robolectric can't cross: its thread
 * needs EGL and a native window surface, which the host has not. This thread plays the GL thread's
 * part for the app's renderer: it runs queued events in order, and on each render request calls
 * onSurfaceCreated once, onSurfaceChanged when the view's size changes and onDrawFrame. GLES calls
 * on it reach Robolectric's GLES, which draws nothing (GlesStandIn answers its state queries).
 */
@Implements(GLSurfaceView::class)
class GlThreadStandIn : ShadowSurfaceView() {

  @RealObject private lateinit var view: GLSurfaceView

  private val lock = Object()
  private val events = ArrayDeque<Runnable>()
  private var renderer: GLSurfaceView.Renderer? = null
  private var thread: Thread? = null
  private var renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
  private var renderRequested = true
  private var paused = false
  private var exit = false
  private var busy = false
  private var surfaceWidth = -1
  private var surfaceHeight = -1
  private var failure: Throwable? = null

  @Implementation
  protected fun setRenderer(renderer: GLSurfaceView.Renderer) {
    check(thread == null) { "setRenderer has already been called for this instance." }
    this.renderer = renderer
    thread = Thread(::run, "GLThread stand-in").apply {
      isDaemon = true
      start()
    }
    threads.add(this)
  }

  @Implementation
  protected fun queueEvent(r: Runnable) = synchronized(lock) {
    events.addLast(r)
    lock.notifyAll()
  }

  @Implementation
  protected fun requestRender() = synchronized(lock) {
    renderRequested = true
    lock.notifyAll()
  }

  @Implementation
  protected fun setRenderMode(renderMode: Int) = synchronized(lock) {
    this.renderMode = renderMode
    lock.notifyAll()
  }

  @Implementation
  protected fun getRenderMode(): Int = renderMode

  @Implementation
  protected fun onPause() = synchronized(lock) {
    paused = true
  }

  @Implementation
  protected fun onResume() = synchronized(lock) {
    paused = false
    renderRequested = true
    lock.notifyAll()
  }

  @Implementation
  protected fun onDetachedFromWindow() {
    // Like GLSurfaceView, a detached view's GL thread ends; events still queued are dropped.
    stop()
  }

  private fun stop() {
    synchronized(lock) {
      exit = true
      lock.notifyAll()
    }
    thread?.takeIf { it !== Thread.currentThread() }?.join(5000)
  }

  /** Waits until every queued event has run and no frame is pending. */
  fun awaitIdle(timeoutMillis: Long = 10_000) {
    val end = System.currentTimeMillis() + timeoutMillis
    synchronized(lock) {
      while (failure == null && !exit && (busy || events.isNotEmpty() || drawPending())) {
        val left = end - System.currentTimeMillis()
        check(left > 0) { "GL thread stand-in still busy" }
        lock.wait(left)
      }
      failure?.let { throw AssertionError("GL thread failed", it) }
    }
  }

  private fun drawPending() =
      !paused && view.width > 0 && view.height > 0 &&
          (renderRequested || renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY)

  private fun run() {
    while (true) {
      var event: Runnable? = null
      var draw = false
      synchronized(lock) {
        busy = false
        lock.notifyAll()
        while (!exit && events.isEmpty() && !drawPending()) lock.wait()
        if (exit) return
        busy = true
        if (events.isNotEmpty()) {
          event = events.removeFirst()
        } else {
          draw = true
          renderRequested = false
        }
      }
      try {
        event?.run()
        if (draw) drawFrame()
      } catch (t: Throwable) {
        synchronized(lock) { failure = t; exit = true; busy = false; lock.notifyAll() }
        return
      }
    }
  }

  private fun drawFrame() {
    val renderer = renderer ?: return
    val w = view.width
    val h = view.height
    if (surfaceWidth < 0) {
      GlesStandIn.makeCurrent(w, h)
      renderer.onSurfaceCreated(gl, eglConfig)
    }
    if (w != surfaceWidth || h != surfaceHeight) {
      surfaceWidth = w
      surfaceHeight = h
      renderer.onSurfaceChanged(gl, w, h)
    }
    renderer.onDrawFrame(gl)
    // A continuously rendering view draws again at once; a short pause keeps it from spinning.
    if (renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY) Thread.sleep(16)
  }

  companion object {
    /** The renderer gets these where GLSurfaceView passes its EGL objects; nothing reads them. */
    private val gl = Proxy.newProxyInstance(GL10::class.java.classLoader, arrayOf(GL10::class.java)) { _, _, _ -> null } as GL10
    private val eglConfig = object : EGLConfig() {}
    private val threads = java.util.concurrent.ConcurrentLinkedQueue<GlThreadStandIn>()

    @Resetter
    @JvmStatic
    fun stopGlThreads() {
      while (true) threads.poll()?.stop() ?: break
    }
  }
}
