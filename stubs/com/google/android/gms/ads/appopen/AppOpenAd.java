// Stand-in for Google Mobile Ads' AppOpenAd: ads never fill here, so load reports a no-fill
// LoadAdError to its callback on the main thread and no AppOpenAd is ever made.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAd {
  public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

  public static void load(Context context, String adUnitId, AdRequest request, int orientation,
      AppOpenAdLoadCallback loadCallback) {
    new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdFailedToLoad(
        new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.")));
  }

  public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

  public abstract void show(Activity activity);

  /** The result of load; only onAdFailedToLoad is ever called here. */
  public abstract static class AppOpenAdLoadCallback {
    public void onAdLoaded(AppOpenAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
  }
}
