// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// The SDK's core object of the older (obfuscated) classes; see Sdk for the newer ones.
package com.applovin.impl.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.Executor;

public class k {
  /** The application context; null until something sets it. */
  public static Context a_3;

  /** The SDK key. */
  public String c = "";
  /** When the SDK was initialized, in milliseconds. */
  public long e_2 = System.currentTimeMillis();
  public final com.applovin.impl.sdk.stats.h p = new com.applovin.impl.sdk.stats.h();
  public final com.applovin.impl.sdk.stats.c z = new com.applovin.impl.sdk.stats.c(this);
  public final ActivityTracker B = new ActivityTracker();
  public final TaskManager n = new TaskManager();
  public final DataCollector q_2 = new DataCollector();
  public final UserIdentifiers u = new UserIdentifiers();

  /** Settings are never fetched: each key answers its default. */
  public <T> T a(com.applovin.impl.sdk.b.b<T> key) {
    return key.b;
  }

  public <T> T a(com.applovin.impl.sdk.b.d<T> key) {
    return key.b;
  }

  public static class ActivityTracker {
    /** The current activity; none is tracked. */
    public Activity a() {
      return null;
    }
  }

  public static class TaskManager {
    public final Executor v = Runnable::run;

    /** Runs the task on the calling thread. */
    public void a(com.applovin.impl.sdk.d.a task) {
      task.run();
    }
  }

  public static class DataCollector {
    public final com.applovin.impl.sdk.l.b f_2 = new com.applovin.impl.sdk.l.b();

    public com.applovin.impl.sdk.l.d c() {
      return new com.applovin.impl.sdk.l.d();
    }

    public com.applovin.impl.sdk.l.a e() {
      return new com.applovin.impl.sdk.l.a();
    }
  }

  public static class UserIdentifiers {
    public String b_3;
    public String c;
    public String d_3;
  }

  public static class Logger {
    public void a(String tag, Boolean showToUser, String message, Throwable th) {
      android.util.Log.e(tag, message, th);
    }
  }
}
