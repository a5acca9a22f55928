// Stand-in for Google Mobile Ads' AdRequest: a request carries nothing, since no ad server answers
// here.
package com.google.android.gms.ads;

public class AdRequest {
  /** The code of the LoadAdError every load here ends with: no ad to show. */
  public static final int ERROR_CODE_NO_FILL = 3;

  private AdRequest() {
  }

  public static class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
