/*
 * Binds the activity_trend_details layout: two image views, a LinearLayout, a ProgressBar, a text
 * view and an AdvancedWebView from the im.delight library, all under a RelativeLayout root. Unlike
 * the bindings that wrap my_toolbar, this one keeps llToolbar as a plain LinearLayout with no
 * nested binding. The inflate overloads pass the inflated root to bind. bind checks the six views
 * in declaration order before the private constructor stores them.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

import im.delight.android.webview.AdvancedWebView;

public final class ActivityTrendDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBroken;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView tvBroken;

  @NonNull
  public final AdvancedWebView webView;

  /**
   * Called only from bind with six non-null views, stored as final fields in the same order.
   */
  private ActivityTrendDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivBroken,
      @NonNull LinearLayout llToolbar, @NonNull ProgressBar progress,
      @NonNull AppCompatTextView tvBroken, @NonNull AdvancedWebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBroken = ivBroken;
    this.llToolbar = llToolbar;
    this.progress = progress;
    this.tvBroken = tvBroken;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrendDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrendDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation happens before any attach, so a failed inflate leaves parent untouched.
    View root = inflater.inflate(R.layout.activity_trend_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true and a view is missing, the root has already been added to parent
    // by the time bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityTrendDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept in id for the error message below.
    int id;
    // Six lookups run in this order and stop at the first miss. For example, if ivBack, ivBroken
    // and llToolbar are found but progress is not, id is R.id.progress on exit, and tvBroken and
    // webView are never searched.
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBroken;
      AppCompatImageView ivBroken = rootView.findViewById(id);
      if (ivBroken == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      LinearLayout llToolbar = rootView.findViewById(id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvBroken;
      AppCompatTextView tvBroken = rootView.findViewById(id);
      if (tvBroken == null) {
        break missingId;
      }

      id = R.id.webView;
      // The result is assigned as an AdvancedWebView, so a view of a different class with this ID
      // fails with ClassCastException instead of the missing-view message.
      AdvancedWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root is cast to RelativeLayout here.
      return new ActivityTrendDetailsBinding((RelativeLayout) rootView, ivBack, ivBroken,
          llToolbar, progress, tvBroken, webView);
    }
    // Turns the failing ID into its resource name, so the message identifies the exact view, such
    // as one ending in id/progress in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
