/*
 * Inflates or wraps the activity_premium layout and keeps its ConstraintLayout root and six child
 * views as fields, so callers use them directly instead of searching the tree. Both inflate
 * overloads inflate without attaching, optionally add the result to the parent, and then hand the
 * root to bind. bind looks up every view by id and either builds the object or throws, naming the
 * first id it could not find. An instance never changes after construction, and every field points
 * into the single tree that getRoot returns.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;
import com.calvetec.shareme.view.RadioGroupPlus;

public final class ActivityPremiumBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is private, so callers reach it only through getRoot, which
   * ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final LinearLayout llPremiumContent;

  @NonNull
  public final LinearLayout llPremiumHeader;

  @NonNull
  public final RadioGroupPlus rgPremium;

  @NonNull
  public final TextView tvTerms;

  /**
   * Private, so bind is the only way to get an instance, and bind passes each view only after
   * checking that it is non-null.
   */
  private ActivityPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull ImageView icBack,
      @NonNull LinearLayout llPremiumContent, @NonNull LinearLayout llPremiumHeader,
      @NonNull RadioGroupPlus rgPremium, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.icBack = icBack;
    this.llPremiumContent = llPremiumContent;
    this.llPremiumHeader = llPremiumHeader;
    this.rgPremium = rgPremium;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which is
    // what bind expects; parent still supplies that root's layout params.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing; id then names that view.
    int id;
    missingId: {
      id = R.id.btn_continue;
      AppCompatButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = rootView.findViewById(id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ll_premium_content;
      LinearLayout llPremiumContent = rootView.findViewById(id);
      if (llPremiumContent == null) {
        break missingId;
      }

      id = R.id.ll_premium_header;
      LinearLayout llPremiumHeader = rootView.findViewById(id);
      if (llPremiumHeader == null) {
        break missingId;
      }

      id = R.id.rg_premium;
      RadioGroupPlus rgPremium = rootView.findViewById(id);
      if (rgPremium == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = rootView.findViewById(id);
      if (tvTerms == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new ActivityPremiumBinding((ConstraintLayout) rootView, btnContinue, icBack,
          llPremiumContent, llPremiumHeader, rgPremium, tvTerms);
    }
    // Turns the integer id into its full resource name, so the message shows a readable name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
