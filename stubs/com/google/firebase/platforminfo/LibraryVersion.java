// Stand-in for Firebase's platform info (com.google.firebase:firebase-common), which no reachable registry
// serves: the name and version of one SDK.
package com.google.firebase.platforminfo;

public abstract class LibraryVersion {
  public abstract String getLibraryName();

  public abstract String getVersion();
}
