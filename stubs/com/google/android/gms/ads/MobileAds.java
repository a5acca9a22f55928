// Stand-in for Google Mobile Ads' MobileAds: there is no ad network to set up here, so
// initialisation completes at once and tells its listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
  private MobileAds() {
  }

  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    InitializationStatus status = new InitializationStatus() {};
    new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
  }
}
