// Stand-in for Google Mobile Ads' InitializationStatus: what MobileAds.initialize reports; no
// caller reads anything from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
