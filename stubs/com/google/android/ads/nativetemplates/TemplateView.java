// Stand-in for TemplateView of Google's native-ads templates (a GitHub module, not on Maven
// Central): the view a native ad is drawn in. Ads never fill here, so it holds no ad and stays an
// empty frame; it keeps the style it is given for the ad it never gets.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TemplateView extends FrameLayout {
  private NativeTemplateStyle styles;

  public TemplateView(Context context) {
    super(context);
  }

  public TemplateView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setStyles(NativeTemplateStyle styles) {
    this.styles = styles;
  }
}
