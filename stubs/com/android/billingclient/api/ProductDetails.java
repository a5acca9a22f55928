// Stand-in for Play Billing's ProductDetails: a product the Play Store sells, with its offers. The
// Play Store is not here and product queries find nothing, so no ProductDetails is ever made; the
// constructors are package-private so no app code makes one either.
package com.android.billingclient.api;

import java.util.List;

public abstract class ProductDetails {
  ProductDetails() {
  }

  public abstract String getProductId();

  public abstract String getName();

  public abstract String getTitle();

  public abstract String getDescription();

  /** The offers of a subscription; null for a one-time product. */
  public abstract List<SubscriptionOfferDetails> getSubscriptionOfferDetails();

  public abstract static class SubscriptionOfferDetails {
    SubscriptionOfferDetails() {
    }

    public abstract String getOfferToken();

    public abstract PricingPhases getPricingPhases();
  }

  public abstract static class PricingPhases {
    PricingPhases() {
    }

    public abstract List<PricingPhase> getPricingPhaseList();
  }

  public abstract static class PricingPhase {
    PricingPhase() {
    }

    public abstract String getFormattedPrice();

    public abstract long getPriceAmountMicros();

    public abstract String getPriceCurrencyCode();
  }
}
