/*
 * Records the large memory class and derives a canvas size limit from it.
 */
package com.tornelix.pigment.system

import android.app.Application
import com.tornelix.pigment.util.getActivityManager

class Device(application: Application) {

  val memoryClass: Int
  private val maxCanvasSize: Int

  init {
    val am = application.getActivityManager()
    memoryClass = am.largeMemoryClass
    // E.g. 256 gives 2048; 512 gives 4096.
    maxCanvasSize = if (memoryClass in 0 until 512) 2048 else 4096
  }
}
