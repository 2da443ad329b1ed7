// Stand-in for Firebase's FirebaseDynamicLinks (com.google.firebase:firebase-dynamic-links), which
// no reachable registry serves. No link is ever found.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseDynamicLinks {
  private FirebaseDynamicLinks() {
  }

  public static FirebaseDynamicLinks getInstance() {
    return new FirebaseDynamicLinks();
  }

  /** Succeeds with null: the app was not opened through a dynamic link. */
  public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
    return Tasks.forResult(null);
  }
}
