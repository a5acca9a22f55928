// Stand-in for Google Mobile Ads' LoadAdError: ads never fill here, so every load ends with one of
// these, with the code AdRequest.ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
  public LoadAdError(int code, String message) {
    super(code, message);
  }
}
