// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase:firebase-iid), which no reachable
// registry serves. The token service can't be reached, so asking for an instance ID fails as it
// would offline.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.io.IOException;

public final class FirebaseInstanceId {
  private FirebaseInstanceId() {
  }

  public static FirebaseInstanceId getInstance(FirebaseApp app) {
    return new FirebaseInstanceId();
  }

  public Task<InstanceIdResult> getInstanceId() {
    return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
  }
}
