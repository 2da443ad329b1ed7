// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// A request task of the newer classes. Nothing is sent: running it reports failure (-1).
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.Sdk;
import com.applovin.impl.sdk.network.NetworkClient;
import com.applovin.impl.sdk.network.Request2;
import com.applovin.impl.sdk.settings.SettingKeys;

public abstract class RequestTask<T> extends Task2 implements NetworkClient.ResponseCallback<T> {
  public final Request2<T> request;
  public SettingKeys<Integer> retryCountSetting;
  public SettingKeys<Integer> retryDelaySetting;

  public RequestTask(Request2<T> request, Sdk sdk, boolean isBackgroundTask) {
    super("TaskRepeatRequest", sdk, isBackgroundTask);
    this.request = request;
  }

  @Override
  public void run() {
    onFailure(-1);
  }
}
