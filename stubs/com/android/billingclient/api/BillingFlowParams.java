// Stand-in for Play Billing's BillingFlowParams: what BillingClient.launchBillingFlow is asked to
// sell.
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
  private final List<ProductDetailsParams> productDetailsParamsList;

  private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList) {
    this.productDetailsParamsList = productDetailsParamsList;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private List<ProductDetailsParams> productDetailsParamsList;

    private Builder() {
    }

    public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
      this.productDetailsParamsList = list;
      return this;
    }

    public BillingFlowParams build() {
      return new BillingFlowParams(productDetailsParamsList);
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

      public ProductDetailsParams build() {
        return new ProductDetailsParams(productDetails, offerToken);
      }
    }
  }
}
