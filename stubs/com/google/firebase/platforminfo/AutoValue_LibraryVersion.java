// Stand-in for Firebase's platform info (com.google.firebase:firebase-common), which no reachable registry
// serves: the value class of LibraryVersion.
package com.google.firebase.platforminfo;

/**
 * A non-null name and version pair; unlike AutoValue output, equals compares identity only.
 */
public final class AutoValue_LibraryVersion extends LibraryVersion {
  private final String libraryName;
  private final String version;

  public AutoValue_LibraryVersion(String libraryName, String version) {
    if (libraryName == null) throw new NullPointerException("Null libraryName");
    if (version == null) throw new NullPointerException("Null version");
    this.libraryName = libraryName;
    this.version = version;
  }

  @Override public String getLibraryName() { return libraryName; }

  @Override public String getVersion() { return version; }

  @Override public String toString() {
    return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
  }
}
