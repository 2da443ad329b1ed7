// Stand-in for Google Play services' OnCompleteListener
// (com.google.android.gms:play-services-tasks), which no reachable registry serves. Only finished
// tasks exist here: see Tasks.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
  void onComplete(Task<TResult> task);
}
