// Stand-in for Play Billing's AccountIdentifiers: the app's account ids attached to a purchase.
// The code only names the type (in IAPData.PurchaseInfo); no purchase here carries any.
package com.android.billingclient.api;

public final class AccountIdentifiers {
  private AccountIdentifiers() {
  }
}
