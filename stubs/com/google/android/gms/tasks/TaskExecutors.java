// Stand-in for Google Play services' TaskExecutors (com.google.android.gms:play-services-tasks),
// which no reachable registry serves. Only finished tasks exist here: see Tasks.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class TaskExecutors {
  /** Posts each command to the main looper. */
  public static final Executor MAIN_THREAD =
      command -> new Handler(Looper.getMainLooper()).post(command);

  private TaskExecutors() {
  }
}
