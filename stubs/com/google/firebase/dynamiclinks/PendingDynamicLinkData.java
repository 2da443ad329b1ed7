// Stand-in for Firebase's PendingDynamicLinkData (com.google.firebase:firebase-dynamic-links),
// which no reachable registry serves. The stand-in FirebaseDynamicLinks never makes one.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public final class PendingDynamicLinkData {
  private final Uri link;

  private PendingDynamicLinkData(Uri link) {
    this.link = link;
  }

  public Uri getLink() {
    return link;
  }
}
