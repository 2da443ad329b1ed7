// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common), which no reachable
// registry serves. Holds the application context that FirebaseInitProvider hands it at process
// start.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
  private static FirebaseApp defaultApp;

  private final Context applicationContext;

  private FirebaseApp(Context applicationContext) {
    this.applicationContext = applicationContext;
  }

  public static synchronized FirebaseApp initializeApp(Context context) {
    Context applicationContext = context.getApplicationContext();
    if (defaultApp == null || defaultApp.applicationContext != applicationContext) {
      defaultApp = new FirebaseApp(applicationContext);
    }
    return defaultApp;
  }

  public static synchronized FirebaseApp getInstance() {
    if (defaultApp == null) {
      throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
    }
    return defaultApp;
  }

  public Context getApplicationContext() {
    return applicationContext;
  }
}
