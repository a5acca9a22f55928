// Stand-in for Play Core's SplitInstallSessionStatus: the statuses the code reads.
package com.google.android.play.core.splitinstall.model;

public final class SplitInstallSessionStatus {
  public static final int UNKNOWN = 0;
  public static final int INSTALLED = 5;
  public static final int FAILED = 6;
  public static final int REQUIRES_USER_CONFIRMATION = 8;

  private SplitInstallSessionStatus() {}
}
