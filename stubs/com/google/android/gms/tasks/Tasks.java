// Stand-in for Google Play services' Tasks (com.google.android.gms:play-services-tasks), which
// no reachable registry serves. Only finished tasks exist here: see Tasks.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * Makes tasks that are already finished, with a result or an exception; listeners added to them
 * are posted to the main looper.
 */
public final class Tasks {
  private Tasks() {
  }

  public static <TResult> Task<TResult> forResult(TResult result) {
    return new FinishedTask<>(result, null);
  }

  public static <TResult> Task<TResult> forException(Exception e) {
    return new FinishedTask<>(null, e);
  }

  private static final class FinishedTask<TResult> extends Task<TResult> {
    private final TResult result;
    private final Exception exception;

    FinishedTask(TResult result, Exception exception) {
      this.result = result;
      this.exception = exception;
    }

    @Override
    public boolean isSuccessful() {
      return exception == null;
    }

    @Override
    public TResult getResult() {
      if (exception != null) {
        // The SDK throws RuntimeExecutionException here, not IllegalStateException.
        throw new IllegalStateException(exception);
      }
      return result;
    }

    @Override
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
      return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public Task<TResult> addOnCompleteListener(Executor executor,
        OnCompleteListener<TResult> listener) {
      executor.execute(() -> listener.onComplete(this));
      return this;
    }

    @Override
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
      if (exception == null) {
        TaskExecutors.MAIN_THREAD.execute(() -> listener.onSuccess(result));
      }
      return this;
    }

    @Override
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
      if (exception != null) {
        TaskExecutors.MAIN_THREAD.execute(() -> listener.onFailure(exception));
      }
      return this;
    }
  }
}
