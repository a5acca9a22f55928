// Stand-in for Play Billing's BillingClient (com.android.billingclient). The Play Store is not here:
// startConnection always succeeds, product queries find no products, a purchase flow ends with
// ITEM_UNAVAILABLE, and purchase queries (the suspend forms in BillingClientKtx.kt) answer with the
// purchases in ownedPurchases.
//
// ownedPurchases is the only way to a paid user, and it is for tests alone: it is package-private,
// no main code writes it, so the app always sees no purchases (unpaid). A test helper in this
// package under src/test may add a Purchase to it (see Purchase for the JSON it is built from).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {
  /** The purchases the user owns; empty unless a test adds some. Every one counts as SUBS. */
  static final List<Purchase> ownedPurchases = new CopyOnWriteArrayList<>();

  private final PurchasesUpdatedListener listener;

  private BillingClient(PurchasesUpdatedListener listener) {
    this.listener = listener;
  }

  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  public void startConnection(BillingClientStateListener stateListener) {
    BillingResult ok = new BillingResult(BillingResponseCode.OK, "");
    new Handler(Looper.getMainLooper()).post(() -> stateListener.onBillingSetupFinished(ok));
  }

  /** No product can be bought without the Play Store; the listener hears so too. */
  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    BillingResult unavailable = new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE,
        "The Play Store is not available, so nothing can be bought.");
    new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(unavailable, null));
    return unavailable;
  }

  public static class Builder {
    private PurchasesUpdatedListener listener;

    private Builder() {
    }

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    /** Pending purchases need no setting up here. */
    public Builder enablePendingPurchases() {
      return this;
    }

    public BillingClient build() {
      return new BillingClient(listener);
    }
  }

  public static final class BillingResponseCode {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;

    private BillingResponseCode() {
    }
  }

  public static final class SkuType {
    public static final String SUBS = "subs";

    private SkuType() {
    }
  }
}
