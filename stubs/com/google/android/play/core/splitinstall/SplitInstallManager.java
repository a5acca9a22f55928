// Stand-in for Play Core's SplitInstallManager. No Play Store here: the on-demand modules
// "alldownloader" and "screenShare" are built into this one app, so they are installed; a request
// for them reports INSTALLED to the listeners, a request for any other module FAILED
// (module unavailable).
package com.google.android.play.core.splitinstall;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SplitInstallManager {
  private static final Set<String> BUILT_IN =
      Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList("alldownloader", "screenShare")));
  private static final int MODULE_UNAVAILABLE = -2;
  private static int lastSessionId;

  private final List<SplitInstallStateUpdatedListener> listeners = new ArrayList<>();

  SplitInstallManager() {}

  public Set<String> getInstalledModules() {
    return BUILT_IN;
  }

  public synchronized void registerListener(SplitInstallStateUpdatedListener listener) {
    listeners.add(listener);
  }

  public synchronized void unregisterListener(SplitInstallStateUpdatedListener listener) {
    listeners.remove(listener);
  }

  /** The state goes out on the main thread, after the caller has registered its listener. */
  public Task<Integer> startInstall(SplitInstallRequest request) {
    int sessionId;
    synchronized (SplitInstallManager.class) {
      sessionId = ++lastSessionId;
    }
    SplitInstallSessionState state = BUILT_IN.containsAll(request.getModuleNames())
        ? new SplitInstallSessionState(SplitInstallSessionStatus.INSTALLED, 0)
        : new SplitInstallSessionState(SplitInstallSessionStatus.FAILED, MODULE_UNAVAILABLE);
    new Handler(Looper.getMainLooper()).post(() -> {
      List<SplitInstallStateUpdatedListener> current;
      synchronized (this) {
        current = new ArrayList<>(listeners);
      }
      for (SplitInstallStateUpdatedListener listener : current) {
        listener.onStateUpdate(state);
      }
    });
    return new Task<>(sessionId);
  }
}
