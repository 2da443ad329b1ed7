/*
 * Bundles executors passed in, or defaults from the no-argument constructor.
 */
package com.tornelix.pigment.util

import com.tornelix.pigment.core.MainThreadExecutor
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Global executor pools for the whole application.
 */
class AppExecutors(val diskIO: Executor, val networkIO: Executor, private val workThread: Executor,
    val mainThread: Executor) {

  /**
   * Disk I/O runs one task at a time on one thread; network gets three threads, work six.
   */
  constructor(): this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3),
      Executors.newFixedThreadPool(6), MainThreadExecutor())
}
