/*
 * Binds the contact-publisher layout's views to typed fields. inflate builds the layout from its
 * resource and passes the root to bind. bind looks up each child by ID and creates the holder only
 * when all six views are found. Callers therefore get either a fully populated object or an
 * exception, never one with some fields missing. The root must be a RelativeLayout, since bind
 * casts it to that type.
 */
package com.calvetec.newsfeedsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvetec.newsfeedsdk.R;

public final class ActivityContactPublisherBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as RelativeLayout so callers need no
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBroken;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final AppCompatTextView tvBroken;

  @NonNull
  public final AppCompatTextView tvContactPublisher;

  @NonNull
  public final WebView webView;

  private ActivityContactPublisherBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivBroken,
      @NonNull LinearLayout llToolbar, @NonNull AppCompatTextView tvBroken,
      @NonNull AppCompatTextView tvContactPublisher, @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBroken = ivBroken;
    this.llToolbar = llToolbar;
    this.tvBroken = tvBroken;
    this.tvContactPublisher = tvContactPublisher;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactPublisherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned unattached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactPublisherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is never passed as the attach target here; it only supplies layout params, and
    // attaching is done by addView below. So when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_contact_publisher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactPublisherBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.ivBack;
      // Lookups run in a fixed order, and each one overwrites id before it is tried.
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBroken;
      AppCompatImageView ivBroken = ViewBindings.findChildViewById(rootView, id);
      if (ivBroken == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.tvBroken;
      AppCompatTextView tvBroken = ViewBindings.findChildViewById(rootView, id);
      if (tvBroken == null) {
        break missingId;
      }

      id = R.id.tvContactPublisher;
      AppCompatTextView tvContactPublisher = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPublisher == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast fails if rootView is not a
      // RelativeLayout.
      return new ActivityContactPublisherBinding((RelativeLayout) rootView, ivBack, ivBroken,
          llToolbar, tvBroken, tvContactPublisher, webView);
    }
    // Runs only after a break. If ivBack is found but ivBroken is not, id still holds
    // R.id.ivBroken, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
