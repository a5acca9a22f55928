// Stand-in for Play Billing's PurchasesUpdatedListener: told how a purchase flow ended (here always
// ITEM_UNAVAILABLE, with no purchases).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
  void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
