// Stand-in for NativeTemplateStyle of Google's native-ads templates (a GitHub module, not on Maven
// Central): the colours a TemplateView draws its ad with.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

/**
 * Only two of the colours can be read back here, while the library's class has a getter for each.
 */
public class NativeTemplateStyle {
  private ColorDrawable mainBackgroundColor;
  private ColorDrawable callToActionBackgroundColor;
  private int primaryTextTypefaceColor;
  private int secondaryTextTypefaceColor;
  private int tertiaryTextTypefaceColor;

  public ColorDrawable getCallToActionBackgroundColor() {
    return callToActionBackgroundColor;
  }

  public int getPrimaryTextTypefaceColor() {
    return primaryTextTypefaceColor;
  }

  public static class Builder {
    private final NativeTemplateStyle style = new NativeTemplateStyle();

    public Builder withMainBackgroundColor(ColorDrawable color) {
      style.mainBackgroundColor = color;
      return this;
    }

    public Builder withCallToActionBackgroundColor(ColorDrawable color) {
      style.callToActionBackgroundColor = color;
      return this;
    }

    public Builder withPrimaryTextTypefaceColor(int color) {
      style.primaryTextTypefaceColor = color;
      return this;
    }

    public Builder withSecondaryTextTypefaceColor(int color) {
      style.secondaryTextTypefaceColor = color;
      return this;
    }

    public Builder withTertiaryTextTypefaceColor(int color) {
      style.tertiaryTextTypefaceColor = color;
      return this;
    }

    public NativeTemplateStyle build() {
      return style;
    }
  }
}
