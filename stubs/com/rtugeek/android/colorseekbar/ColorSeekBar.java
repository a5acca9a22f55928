// Stand-in for ColorSeekBar (com.rtugeek, not on Maven Central): a plain View until the editor needs more.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ColorSeekBar extends View {
  public ColorSeekBar(Context context) {
    super(context);
  }

  public ColorSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
