// Stand-in for Play Billing's Purchase: one purchase the user owns, read from its JSON.
// The Play Store is not here, so no app code can get one: the constructor is package-private and
// only BillingClient.ownedPurchases (filled by tests alone) holds purchases. The JSON is an object
// with "productIds" (array of product ids), "purchaseState" (a PurchaseState value),
// "acknowledged" (boolean), "purchaseTime" (ms) and "purchaseToken".
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
  private final String originalJson;
  private final String signature;
  private final List<String> products = new ArrayList<>();
  private final int purchaseState;
  private final long purchaseTime;
  private final String purchaseToken;
  private volatile boolean acknowledged;

  Purchase(String originalJson, String signature) throws JSONException {
    this.originalJson = originalJson;
    this.signature = signature;
    JSONObject json = new JSONObject(originalJson);
    JSONArray ids = json.getJSONArray("productIds");
    for (int i = 0; i < ids.length(); i++) {
      products.add(ids.getString(i));
    }
    purchaseState = json.getInt("purchaseState");
    acknowledged = json.getBoolean("acknowledged");
    purchaseTime = json.getLong("purchaseTime");
    purchaseToken = json.getString("purchaseToken");
  }

  /** Called by acknowledgePurchase once the purchase is acknowledged. */
  void acknowledge() {
    acknowledged = true;
  }

  public List<String> getProducts() {
    return products;
  }

  public int getPurchaseState() {
    return purchaseState;
  }

  public boolean isAcknowledged() {
    return acknowledged;
  }

  public long getPurchaseTime() {
    return purchaseTime;
  }

  public String getPurchaseToken() {
    return purchaseToken;
  }

  public String getOriginalJson() {
    return originalJson;
  }

  public String getSignature() {
    return signature;
  }

  public static final class PurchaseState {
    public static final int UNSPECIFIED_STATE = 0;
    public static final int PURCHASED = 1;
    public static final int PENDING = 2;

    private PurchaseState() {
    }
  }
}
