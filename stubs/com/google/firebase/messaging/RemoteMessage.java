// Stand-in for Firebase Cloud Messaging's RemoteMessage, read from the message's extras: the
// "gcm.notification.*" keys make the notification, the other string extras the data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
  private static final String NOTIFICATION = "gcm.notification.";

  private final Bundle extras;

  public RemoteMessage(Bundle extras) {
    this.extras = extras;
  }

  public Map<String, String> getData() {
    Map<String, String> data = new HashMap<>();
    for (String key : extras.keySet()) {
      Object value = extras.get(key);
      if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")) {
        data.put(key, (String) value);
      }
    }
    return data;
  }

  public Notification getNotification() {
    for (String key : extras.keySet()) {
      if (key.startsWith(NOTIFICATION)) {
        return new Notification(extras);
      }
    }
    return null;
  }

  /**
   * Title and body are read only from gcm.notification. keys here, whereas FCM also reads the
   * shorter gcm.n. keys.
   */
  public static class Notification {
    private final Bundle extras;

    Notification(Bundle extras) {
      this.extras = extras;
    }

    public String getTitle() {
      return extras.getString(NOTIFICATION + "title");
    }

    public String getBody() {
      return extras.getString(NOTIFICATION + "body");
    }
  }
}
