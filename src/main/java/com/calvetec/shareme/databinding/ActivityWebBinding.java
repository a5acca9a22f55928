/*
 * Gives typed access to the children of the activity_web layout: an AppBarLayout with a Toolbar, a
 * title TextView, the homeButton image view, a ProgressBar and an AdvancedWebView. inflate
 * inflates the layout unattached, optionally adds it to the parent, and calls bind, which checks
 * each child in order and throws naming the first absent one. The root RelativeLayout is exposed
 * both through getRoot and the public rootView field.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;
import com.google.android.material.appbar.AppBarLayout;

import im.delight.android.webview.AdvancedWebView;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final AppCompatImageView homeButton;

  @NonNull
  public final ProgressBar progress;

  /**
   * Holds the same object as rootView_, since bind passes the cast root for both; getRoot and this
   * field return one view.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AdvancedWebView webview;

  private ActivityWebBinding(@NonNull RelativeLayout rootView_, @NonNull AppBarLayout appBar,
      @NonNull TextView appTitle, @NonNull AppCompatImageView homeButton,
      @NonNull ProgressBar progress, @NonNull RelativeLayout rootView, @NonNull Toolbar toolbar,
      @NonNull AdvancedWebView webview) {
    this.rootView_ = rootView_;
    this.appBar = appBar;
    this.appTitle = appTitle;
    this.homeButton = homeButton;
    this.progress = progress;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(R.id.app_bar);
      if (appBar == null) {
        break missingId;
      }

      // appTitle, homeButton, progress and webview are resolved through a different R class than
      // app_bar and toolbar; id and lookup use the same class, so the error names the right view.
      id = com.sharekaro.shareit.R.id.appTitle;
      TextView appTitle = rootView.findViewById(com.sharekaro.shareit.R.id.appTitle);
      if (appTitle == null) {
        break missingId;
      }

      id = com.sharekaro.shareit.R.id.homeButton;
      AppCompatImageView homeButton = rootView.findViewById(com.sharekaro.shareit.R.id.homeButton);
      if (homeButton == null) {
        break missingId;
      }

      id = com.sharekaro.shareit.R.id.progress;
      ProgressBar progress = rootView.findViewById(com.sharekaro.shareit.R.id.progress);
      if (progress == null) {
        break missingId;
      }

      // The root is cast before the toolbar and webview checks, so a root that is not a
      // RelativeLayout throws a ClassCastException even when a later view is missing.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = com.sharekaro.shareit.R.id.webview;
      AdvancedWebView webview = rootView.findViewById(com.sharekaro.shareit.R.id.webview);
      if (webview == null) {
        break missingId;
      }

      return new ActivityWebBinding(rootView_, appBar, appTitle, homeButton, progress,
          rootView_, toolbar, webview);
    }
    // getResourceName renders the last recorded ID as a readable resource name, for example the
    // webview's if only it was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
