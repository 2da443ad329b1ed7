// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// The settings keys of the older classes; settings are never fetched, so k answers each default.
package com.applovin.impl.sdk.b;

public class b<T> {
  // texts of the two confirmation dialogs (com.applovin.impl.sdk.dialog)
  public static final b<String> bI = new b<>("dialog_title", "");
  public static final b<String> bJ = new b<>("dialog_body", "");
  public static final b<String> bK = new b<>("dialog_no_option", "");
  public static final b<String> bL = new b<>("dialog_yes_option", "");
  public static final b<String> bN = new b<>("dialog_second_title", "");
  public static final b<String> bO = new b<>("dialog_second_body", "");
  public static final b<String> bP = new b<>("dialog_second_no_option", "");
  public static final b<String> bQ = new b<>("dialog_second_yes_option", "");
  // stats
  public static final b<Boolean> ei = new b<>("stats_enabled", false);
  public static final b<Boolean> em = new b<>("stats_short_keys", false);
  // request parameters
  public static final b<Boolean> eA = new b<>("omit_sdk_key", false);
  public static final b<String> P = new b<>("api_did", "");
  public static final b<Boolean> dD = new b<>("include_cuid", false);
  public static final b<Boolean> dG = new b<>("include_compass_random_token", false);
  public static final b<Boolean> dI = new b<>("include_applovin_random_token", false);
  public static final b<String> U = new b<>("sc", "");
  public static final b<String> V = new b<>("sc2", "");
  public static final b<String> W = new b<>("sc3", "");
  public static final b<String> X = new b<>("server_installed_at", "");
  // flush zones request
  public static final b<String> eU = new b<>("zones_endpoint", "");
  public static final b<String> eV = new b<>("zones_backup_endpoint", "");
  public static final b<Integer> eW = new b<>("zones_timeout_seconds", 30);
  public static final b<Integer> aM = new b<>("zones_retry_count", 0);
  public static final b<Integer> aN = new b<>("zones_retry_delay_ms", 0);

  /** The key's name. */
  public final String a;
  /** The default value. */
  public final T b;

  public b(String name, T defaultValue) {
    this.a = name;
    this.b = defaultValue;
  }
}
