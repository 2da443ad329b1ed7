package com.tornelix.pigment.core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Runs each command on the main thread's looper.
 */
class MainThreadExecutor : Executor {
  private val mainThreadHandler = Handler(Looper.getMainLooper())

  override fun execute(command: Runnable) {
    mainThreadHandler.post(command)
  }
}
