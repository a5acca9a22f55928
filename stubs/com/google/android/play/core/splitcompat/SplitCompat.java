// Stand-in for Play Core's SplitCompat: the on-demand modules are built into this one app, so their
// code and resources are already in every context and there is nothing to load.
package com.google.android.play.core.splitcompat;

import android.content.Context;

public final class SplitCompat {
  private SplitCompat() {}

  public static boolean install(Context context) {
    return true;
  }
}
