/*
 * Builds fresh thread pools per instance, one executor per kind of work.
 */
package com.tornelix.pigment.core

import java.util.concurrent.Executor
import java.util.concurrent.Executors

class AppExecutors {
  val diskIO: Executor
  val networkIO: Executor
  val workThread: Executor
  val mainThread: Executor

  init {
    // One thread, so disk tasks run in submission order.
    diskIO = Executors.newSingleThreadExecutor()
    networkIO = Executors.newFixedThreadPool(3)
    workThread = Executors.newFixedThreadPool(6)
    mainThread = MainThreadExecutor()
  }
}
