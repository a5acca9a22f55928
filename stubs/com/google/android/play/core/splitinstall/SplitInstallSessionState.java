// Stand-in for Play Core's SplitInstallSessionState: a split-install session's status and error.
package com.google.android.play.core.splitinstall;

public class SplitInstallSessionState {
  private final int status;
  private final int errorCode;

  SplitInstallSessionState(int status, int errorCode) {
    this.status = status;
    this.errorCode = errorCode;
  }

  public int status() {
    return status;
  }

  public int errorCode() {
    return errorCode;
  }
}
