// Stand-in for Play Billing's BillingClientStateListener: told when BillingClient.startConnection
// is done (always OK here).
package com.android.billingclient.api;

public interface BillingClientStateListener {
  void onBillingSetupFinished(BillingResult billingResult);

  void onBillingServiceDisconnected();
}
