// Stand-in for Alerter (com.tapadoo.alerter, not on Maven Central): a banner with icon, title and text laid
// over the top of the activity's window in the given colour; it hides itself after the duration or on a tap,
// and a new one replaces the one showing.
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

public final class Alerter {
  public interface OnShowAlertListener {
    void onShow();
  }

  public interface OnHideAlertListener {
    void onHide();
  }

  private static final String TAG = "com.tapadoo.alerter.Alerter";

  private final Activity activity;
  private CharSequence title;
  private CharSequence text;
  private int iconId;
  private int backgroundColor = 0xFF00796B;
  private long duration = 3000;
  private OnShowAlertListener onShowListener;
  private OnHideAlertListener onHideListener;

  private Alerter(Activity activity) {
    this.activity = activity;
  }

  public static Alerter create(Activity activity) {
    return new Alerter(activity);
  }

  public Alerter setTitle(CharSequence title) {
    this.title = title;
    return this;
  }

  public Alerter setText(CharSequence text) {
    this.text = text;
    return this;
  }

  public Alerter setIcon(int iconId) {
    this.iconId = iconId;
    return this;
  }

  public Alerter setBackgroundColorRes(int colorResId) {
    backgroundColor = ContextCompat.getColor(activity, colorResId);
    return this;
  }

  public Alerter setBackgroundColorInt(int color) {
    backgroundColor = color;
    return this;
  }

  public Alerter setDuration(long milliseconds) {
    duration = milliseconds;
    return this;
  }

  public Alerter setOnShowListener(OnShowAlertListener listener) {
    onShowListener = listener;
    return this;
  }

  public Alerter setOnHideListener(OnHideAlertListener listener) {
    onHideListener = listener;
    return this;
  }

  /**
   * Shows the banner at once with no animation and returns nothing, whereas Alerter slides it in
   * and its show() returns the Alert.
   */
  public void show() {
    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
    View old = decor.findViewWithTag(TAG);
    if (old != null) decor.removeView(old);

    float dp = activity.getResources().getDisplayMetrics().density;
    int pad = Math.round(16 * dp);
    LinearLayout banner = new LinearLayout(activity);
    banner.setTag(TAG);
    banner.setOrientation(LinearLayout.HORIZONTAL);
    banner.setGravity(Gravity.CENTER_VERTICAL);
    banner.setBackgroundColor(backgroundColor);
    banner.setPadding(pad, pad + Math.round(24 * dp), pad, pad);
    if (iconId != 0) {
      ImageView icon = new ImageView(activity);
      icon.setImageResource(iconId);
      icon.setColorFilter(Color.WHITE);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Math.round(32 * dp), Math.round(32 * dp));
      lp.rightMargin = pad;
      banner.addView(icon, lp);
    }
    LinearLayout texts = new LinearLayout(activity);
    texts.setOrientation(LinearLayout.VERTICAL);
    if (title != null) texts.addView(line(title, true));
    if (text != null) texts.addView(line(text, false));
    banner.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

    Handler handler = new Handler(Looper.getMainLooper());
    Runnable hide = new Runnable() {
      @Override
      public void run() {
        handler.removeCallbacks(this);
        if (banner.getParent() == null) return;
        // Removed at once here; Alerter slides the banner out before removing it.
        decor.removeView(banner);
        if (onHideListener != null) onHideListener.onHide();
      }
    };
    banner.setOnClickListener(v -> hide.run());
    decor.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    if (onShowListener != null) onShowListener.onShow();
    handler.postDelayed(hide, duration);
  }

  private TextView line(CharSequence value, boolean bold) {
    TextView view = new TextView(activity);
    view.setText(value);
    view.setTextColor(Color.WHITE);
    if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
    return view;
  }
}
