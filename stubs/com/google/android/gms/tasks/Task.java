// Stand-in for Google Play services' Task (com.google.android.gms:play-services-tasks), which
// no reachable registry serves. Only finished tasks exist here: see Tasks.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/** Listeners given no executor run on the main thread. */
public abstract class Task<TResult> {
  public abstract boolean isSuccessful();

  public abstract TResult getResult();

  public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

  public abstract Task<TResult> addOnCompleteListener(Executor executor,
      OnCompleteListener<TResult> listener);

  public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

  public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

  /** The activity-scoped forms: a finished task calls at once, so the activity only names the scope. */
  public Task<TResult> addOnSuccessListener(android.app.Activity activity,
      OnSuccessListener<? super TResult> listener) {
    return addOnSuccessListener(listener);
  }

  public Task<TResult> addOnFailureListener(android.app.Activity activity, OnFailureListener listener) {
    return addOnFailureListener(listener);
  }
}
