// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
package com.applovin.impl.sdk.settings;

public final class SettingKeys<T> {
  public static final SettingKeys<Integer> FETCH_RESULT_TIMEOUT = new SettingKeys<>("fetch_result_timeout", 30);
  public static final SettingKeys<Integer> POST_RESULT_TIMEOUT = new SettingKeys<>("post_result_timeout", 30);
  public static final SettingKeys<Integer> POST_RETRY_COUNT = new SettingKeys<>("post_retry_count", 0);
  public static final SettingKeys<Integer> POST_RETRY_DELAY = new SettingKeys<>("post_retry_delay", 0);
  public static final SettingKeys<Boolean> INCLUDE_CUID = new SettingKeys<>("include_cuid", false);
  public static final SettingKeys<Boolean> INCLUDE_COMPASS_RANDOM_TOKEN = new SettingKeys<>("include_compass_random_token", false);
  public static final SettingKeys<Boolean> INCLUDE_APPLOVIN_RANDOM_TOKEN = new SettingKeys<>("include_applovin_random_token", false);

  public final String name;
  public final T defaultValue;

  private SettingKeys(String name, T defaultValue) {
    this.name = name;
    this.defaultValue = defaultValue;
  }
}
