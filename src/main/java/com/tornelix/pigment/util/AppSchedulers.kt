/*
 * Holds the RxAndroid main-thread scheduler, which is looked up once when the class is
 * constructed.
 */
package com.tornelix.pigment.util

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppSchedulers {
  val mainThread: Scheduler

  init {
    Schedulers.io()
    mainThread = AndroidSchedulers.mainThread()
  }
}
