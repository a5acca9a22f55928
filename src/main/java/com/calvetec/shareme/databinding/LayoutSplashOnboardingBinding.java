/*
 * Binds the layout_splash_onboarding tree, rooted at a LinearLayout, and exposes eight of its
 * views as final fields: a Lottie animation view, two LinearLayouts, a RelativeLayout and four
 * AppCompat text views. inflate creates the tree and hands it to bind. bind resolves the eight
 * views in declaration order and either builds the instance or throws naming the first ID it could
 * not find.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.calvetec.shareme.R;

public final class LayoutSplashOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final LinearLayout llLoader;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final AppCompatTextView tvContinue;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvTerms;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this, after each argument has been found and checked for null.
   */
  private LayoutSplashOnboardingBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout llFooter,
      @NonNull LinearLayout llLoader, @NonNull RelativeLayout rlMain,
      @NonNull AppCompatTextView tvContinue, @NonNull AppCompatTextView tvPrivacy,
      @NonNull AppCompatTextView tvTerms, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.llFooter = llFooter;
    this.llLoader = llLoader;
    this.rlMain = rlMain;
    this.tvContinue = tvContinue;
    this.tvPrivacy = tvPrivacy;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached tree with no parent LayoutParams; the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives the layout root, not parent.
    View root = inflater.inflate(R.layout.layout_splash_onboarding, parent, false);
    if (attachToParent) {
      // parent is dereferenced only here, so a null parent is accepted as long as attachToParent
      // is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashOnboardingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // The labeled block turns each null lookup into a jump to the throw at the end; id tells which
    // lookup failed.
    missingId: {
      id = R.id.animation_view;
      // findViewById is generic, so the cast to LottieAnimationView happens on assignment. A view
      // with this ID but another type throws ClassCastException here instead of breaking out.
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.llFooter;
      LinearLayout llFooter = rootView.findViewById(id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.llLoader;
      LinearLayout llLoader = rootView.findViewById(id);
      if (llLoader == null) {
        break missingId;
      }

      id = R.id.rlMain;
      RelativeLayout rlMain = rootView.findViewById(id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      AppCompatTextView tvContinue = rootView.findViewById(id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      AppCompatTextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      AppCompatTextView tvTerms = rootView.findViewById(id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup succeeded at this point; the only remaining failure is a root that is not a
      // LinearLayout.
      return new LayoutSplashOnboardingBinding((LinearLayout) rootView, animationView, llFooter,
          llLoader, rlMain, tvContinue, tvPrivacy, tvTerms, tvTitle);
    }
    // The message names the missing view by resource name, e.g. a missing tvPrivacy is reported as
    // that entry, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
