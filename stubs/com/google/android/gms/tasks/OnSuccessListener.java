// Stand-in for Google Play services' OnSuccessListener
// (com.google.android.gms:play-services-tasks), which no reachable registry serves. Only finished
// tasks exist here: see Tasks.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
  void onSuccess(TResult result);
}
