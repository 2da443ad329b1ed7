// Stand-in for Firebase's FirebaseRemoteConfigSettings (com.google.firebase:firebase-config), which
// no reachable registry serves. Settings are taken and have no effect: nothing is fetched.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
  private FirebaseRemoteConfigSettings() {
  }

  public static class Builder {
    public Builder setMinimumFetchIntervalInSeconds(long duration) {
      return this;
    }

    public FirebaseRemoteConfigSettings build() {
      return new FirebaseRemoteConfigSettings();
    }
  }
}
