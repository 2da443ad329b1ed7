// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// The SDK's core object of the newer (named) classes; see k for the older ones.
package com.applovin.impl.sdk;

import android.content.Context;

import com.applovin.impl.sdk.settings.SettingKeys;
import com.applovin.impl.sdk.task.Task2;

public class Sdk {
  /** The application context; null until something sets it. */
  public static Context applicationContext;

  public final Logger2 logger = new Logger2();
  public final TaskManager taskManager = new TaskManager();
  public final UserIdentifiers userIdentifiers = new UserIdentifiers();

  /** Settings are never fetched: each key answers its default. */
  public <T> T getSetting(SettingKeys<T> key) {
    return key.defaultValue;
  }

  public static class TaskManager {
    /** Runs the task on the calling thread. */
    public void execute(Task2 task) {
      task.run();
    }
  }

  public static class UserIdentifiers {
    public String cuid;
    public String compassRandomToken;
    public String applovinRandomToken;
  }
}
