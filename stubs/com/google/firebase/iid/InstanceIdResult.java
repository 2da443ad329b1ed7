// Stand-in for Firebase's InstanceIdResult (com.google.firebase:firebase-iid), which no reachable
// registry serves. The stand-in FirebaseInstanceId never makes one.
package com.google.firebase.iid;

public interface InstanceIdResult {
  String getToken();
}
