/*
 * Inflates or wraps the activity_select_language_acb layout and keeps its RelativeLayout root and
 * five child views as fields. Inflation and binding are separate steps: inflate builds a detached
 * tree and optionally attaches it, and bind resolves the five ids under whatever root it is given.
 * Each lookup must succeed before the next one runs. The first failure ends bind with an exception
 * naming that view's id.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class ActivitySelectLanguageAcbBinding implements ViewBinding {
  /**
   * Private; callers obtain it through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout backBtn;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final RecyclerView langRecycler;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only bind calls this, so all five views have already been found.
   */
  private ActivitySelectLanguageAcbBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout backBtn, @NonNull Button continueButton,
      @NonNull RecyclerView langRecycler, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.continueButton = continueButton;
    this.langRecycler = langRecycler;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectLanguageAcbBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLanguageAcbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind must search.
    View root = inflater.inflate(R.layout.activity_select_language_acb, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLanguageAcbBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing; id then names that view.
    int id;
    // One labeled block gives all five checks a common exit to the throw below.
    missingId: {
      id = com.sharekaro.shareit.R.id.back_btn;
      FrameLayout backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = com.sharekaro.shareit.R.id.langRecycler;
      RecyclerView langRecycler = rootView.findViewById(id);
      if (langRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a RelativeLayout; otherwise it throws
      // ClassCastException.
      return new ActivitySelectLanguageAcbBinding((RelativeLayout) rootView, backBtn,
          continueButton, langRecycler, toolbar, toolbarTitle);
    }
    // Maps the failing id to its resource name through rootView's resources; an id unknown there
    // makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
