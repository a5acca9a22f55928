// Stand-in for Play Billing's BillingFlowParams: what BillingClient.launchBillingFlow is asked to
// sell, and for an upgrade the subscription it replaces.
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
  private final List<ProductDetailsParams> productDetailsParamsList;
  private final SubscriptionUpdateParams subscriptionUpdateParams;

  private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList,
      SubscriptionUpdateParams subscriptionUpdateParams) {
    this.productDetailsParamsList = productDetailsParamsList;
    this.subscriptionUpdateParams = subscriptionUpdateParams;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private List<ProductDetailsParams> productDetailsParamsList;
    private SubscriptionUpdateParams subscriptionUpdateParams;

    private Builder() {
    }

    public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
      this.productDetailsParamsList = list;
      return this;
    }

    public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams params) {
      this.subscriptionUpdateParams = params;
      return this;
    }

    /**
     * Builds with whatever is set, while Play Billing's build throws when no product is given.
     */
    public BillingFlowParams build() {
      return new BillingFlowParams(productDetailsParamsList, subscriptionUpdateParams);
    }
  }

  /** One product to buy, with the offer chosen for it. */
  public static final class ProductDetailsParams {
    private final ProductDetails productDetails;
    private final String offerToken;

    private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
      this.productDetails = productDetails;
      this.offerToken = offerToken;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private ProductDetails productDetails;
      private String offerToken;

      private Builder() {
      }

      public Builder setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
        return this;
      }

      public Builder setOfferToken(String offerToken) {
        this.offerToken = offerToken;
        return this;
      }

      /**
       * Builds even without product details, which Play Billing's build requires and throws for.
       */
      public ProductDetailsParams build() {
        return new ProductDetailsParams(productDetails, offerToken);
      }
    }
  }

  /** For an upgrade: the purchase token of the subscription being replaced. */
  public static final class SubscriptionUpdateParams {
    private final String oldPurchaseToken;

    private SubscriptionUpdateParams(String oldPurchaseToken) {
      this.oldPurchaseToken = oldPurchaseToken;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private String oldPurchaseToken;

      private Builder() {
      }

      public Builder setOldPurchaseToken(String oldPurchaseToken) {
        this.oldPurchaseToken = oldPurchaseToken;
        return this;
      }

      /**
       * Builds even with no old token set, while Play Billing's build throws then.
       */
      public SubscriptionUpdateParams build() {
        return new SubscriptionUpdateParams(oldPurchaseToken);
      }
    }
  }
}
