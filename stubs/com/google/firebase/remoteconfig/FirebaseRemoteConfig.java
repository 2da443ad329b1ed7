// Stand-in for Firebase's FirebaseRemoteConfig (com.google.firebase:firebase-config), which no
// reachable registry serves. Nothing is ever fetched: every value is the default set with
// setDefaultsAsync.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import org.xmlpull.v1.XmlPullParser;

/**
 * Looks each key up in testValues, then in the XML defaults, and parses the string again on every
 * call.
 */
public final class FirebaseRemoteConfig {
  private static final Pattern TRUE =
      Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

  private static FirebaseRemoteConfig instance;

  /**
   * Values as if fetched from the console; they win over the defaults. Empty here: only tests add
   * to it (e.g. to point the app at a local server).
   */
  public static final Map<String, String> testValues = new ConcurrentHashMap<>();

  private final FirebaseApp app;
  private final Map<String, String> defaults = new ConcurrentHashMap<>();

  private FirebaseRemoteConfig(FirebaseApp app) {
    this.app = app;
  }

  public static synchronized FirebaseRemoteConfig getInstance() {
    FirebaseApp app = FirebaseApp.getInstance();
    if (instance == null || instance.app != app) {
      instance = new FirebaseRemoteConfig(app);
    }
    return instance;
  }

  public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    // Returns a finished task and keeps no settings, unlike the SDK, which stores them on the
    // instance.
    return Tasks.forResult(null);
  }

  /**
   * Reads an XML resource of the form
   * {@code <defaultsMap><entry><key>k</key><value>v</value></entry></defaultsMap>}.
   */
  public Task<Void> setDefaultsAsync(int resourceId) {
    try (XmlResourceParser parser =
        app.getApplicationContext().getResources().getXml(resourceId)) {
      String tag = null;
      String key = null;
      String value = null;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
          event = parser.next()) {
        if (event == XmlPullParser.START_TAG) {
          tag = parser.getName();
        } else if (event == XmlPullParser.TEXT) {
          if ("key".equals(tag)) {
            key = parser.getText();
          } else if ("value".equals(tag)) {
            value = parser.getText();
          }
        } else if (event == XmlPullParser.END_TAG) {
          tag = null;
          if ("entry".equals(parser.getName())) {
            if (key != null) {
              defaults.put(key, value == null ? "" : value);
            }
            key = null;
            value = null;
          }
        }
      }
    } catch (Exception e) {
      return Tasks.forException(e);
    }
    return Tasks.forResult(null);
  }

  /** Succeeds with false: there is nothing new to activate. */
  public Task<Boolean> fetchAndActivate() {
    return Tasks.forResult(false);
  }

  public boolean getBoolean(String key) {
    String value = testValues.containsKey(key) ? testValues.get(key) : defaults.get(key);
    return value != null && TRUE.matcher(value).matches();
  }

  public long getLong(String key) {
    String value = testValues.containsKey(key) ? testValues.get(key) : defaults.get(key);
    if (value == null) {
      return 0L;
    }
    try {
      return Long.parseLong(value);
    } catch (NumberFormatException e) {
      // A value that is not a whole number gives 0 here, without trying the default that the SDK
      // would fall back to.
      return 0L;
    }
  }

  public String getString(String key) {
    String value = testValues.containsKey(key) ? testValues.get(key) : defaults.get(key);
    return value == null ? "" : value;
  }

  public Set<String> getKeysByPrefix(String prefix) {
    Set<String> keys = new TreeSet<>();
    Set<String> all = new TreeSet<>(defaults.keySet());
    all.addAll(testValues.keySet());
    for (String key : all) {
      if (key.startsWith(prefix)) {
        keys.add(key);
      }
    }
    return keys;
  }
}
