// Stand-in for Firebase Remote Config: no Firebase server here, so fetches bring nothing and the
// values are the defaults the code sets, parsed from its defaults XML resource
// (<defaultsMap><entry><key/><value/></entry></defaultsMap>).
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
  private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

  private final Map<String, String> defaults = new HashMap<>();

  private FirebaseRemoteConfig() {}

  public static FirebaseRemoteConfig getInstance() {
    return INSTANCE;
  }

  public Task<Void> setDefaultsAsync(int resourceId) {
    Map<String, String> parsed = new HashMap<>();
    try (XmlResourceParser parser =
        ActivityThread.currentApplication().getResources().getXml(resourceId)) {
      String tag = null;
      String key = null;
      String value = "";
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
          event = parser.next()) {
        if (event == XmlPullParser.START_TAG) {
          tag = parser.getName();
          if (tag.equals("entry")) {
            key = null;
            value = "";
          }
        } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
          key = parser.getText().trim();
        } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
          value = parser.getText();
        } else if (event == XmlPullParser.END_TAG) {
          tag = null;
          if (parser.getName().equals("entry") && key != null) {
            parsed.put(key, value);
          }
        }
      }
    } catch (Exception e) {
      return Tasks.forException(e);
    }
    synchronized (this) {
      defaults.clear();
      defaults.putAll(parsed);
    }
    return Tasks.forResult(null);
  }

  /** Nothing is fetched: there is no server. */
  public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
    return Tasks.forResult(null);
  }

  /** Nothing fetched, so nothing new becomes active. */
  public Task<Boolean> activate() {
    return Tasks.forResult(false);
  }

  public Task<Boolean> fetchAndActivate() {
    // Always false here, like activate(); Firebase gives true when fetched values became active.
    return Tasks.forResult(false);
  }

  public synchronized String getString(String key) {
    String value = defaults.get(key);
    return value == null ? "" : value;
  }

  public boolean getBoolean(String key) {
    return getString(key).trim().toLowerCase().matches("1|true|t|yes|y|on");
  }

  public long getLong(String key) {
    try {
      return Long.parseLong(getString(key).trim());
    } catch (NumberFormatException e) {
      return 0L;
    }
  }
}
