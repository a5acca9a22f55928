// Stand-in for Firebase Cloud Messaging's topic calls: no Firebase server here, so a subscription
// is kept in this process only (and noted in Logcat); no message ever arrives from a server.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {
  private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

  private final Set<String> topics = new LinkedHashSet<>();

  private FirebaseMessaging() {}

  public static FirebaseMessaging getInstance() {
    return INSTANCE;
  }

  public synchronized Task<Void> subscribeToTopic(String topic) {
    topics.add(topic);
    Log.i("FirebaseMessaging", "topics " + topics);
    return Tasks.forResult(null);
  }

  public synchronized Task<Void> unsubscribeFromTopic(String topic) {
    topics.remove(topic);
    Log.i("FirebaseMessaging", "topics " + topics);
    return Tasks.forResult(null);
  }
}
