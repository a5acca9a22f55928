// Stand-in for Firebase Crashlytics: no Firebase server here, so logs and non-fatal reports (with
// the custom keys set so far) go to Logcat.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseCrashlytics {
  private static final String TAG = "FirebaseCrashlytics";
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  private final Map<String, String> customKeys = new LinkedHashMap<>();

  private FirebaseCrashlytics() {}

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public synchronized void setCustomKey(String key, String value) {
    customKeys.put(key, value);
  }

  public void log(String message) {
    Log.i(TAG, message);
  }

  public synchronized void recordException(Throwable throwable) {
    Log.w(TAG, "non-fatal, keys " + customKeys, throwable);
  }
}
