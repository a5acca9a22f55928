/*
 * Gives typed access to the children of the activity_settings layout: an ImageView, a TextView, a
 * RecyclerView, a NestedScrollView, a Toolbar, an AppBarLayout and a plain View. inflate inflates
 * the layout unattached, optionally adds the root to the parent, and hands it to bind. bind checks
 * the seven children in field order and builds the holder only if every one is found.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backHistory;

  @NonNull
  public final TextView historyText;

  @NonNull
  public final RecyclerView meRecycler;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final Toolbar profileToolBar;

  @NonNull
  public final AppBarLayout toolbar2;

  @NonNull
  public final View view5;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backHistory, @NonNull TextView historyText,
      @NonNull RecyclerView meRecycler, @NonNull NestedScrollView nestedScrollView,
      @NonNull Toolbar profileToolBar, @NonNull AppBarLayout toolbar2, @NonNull View view5) {
    this.rootView = rootView;
    this.backHistory = backHistory;
    this.historyText = historyText;
    this.meRecycler = meRecycler;
    this.nestedScrollView = nestedScrollView;
    this.profileToolBar = profileToolBar;
    this.toolbar2 = toolbar2;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one and stays detached until the caller
    // adds it, for example through setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching is false still lets the inflater build layout params for
    // the root from that parent, without attaching it.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // backHistory comes from a different R class than the other IDs; since id and the lookup
      // share it, a missing view is still reported by its own name.
      id = com.sharekaro.shareit.R.id.backHistory;
      ImageView backHistory = rootView.findViewById(com.sharekaro.shareit.R.id.backHistory);
      if (backHistory == null) {
        break missingId;
      }

      id = R.id.historyText;
      TextView historyText = rootView.findViewById(R.id.historyText);
      if (historyText == null) {
        break missingId;
      }

      id = R.id.me_recycler;
      RecyclerView meRecycler = rootView.findViewById(R.id.me_recycler);
      if (meRecycler == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.profileToolBar;
      Toolbar profileToolBar = rootView.findViewById(R.id.profileToolBar);
      if (profileToolBar == null) {
        break missingId;
      }

      id = R.id.toolbar2;
      AppBarLayout toolbar2 = rootView.findViewById(R.id.toolbar2);
      if (toolbar2 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = rootView.findViewById(R.id.view5);
      if (view5 == null) {
        break missingId;
      }

      // The holder is only built after all seven checks pass, so a partly bound instance never
      // exists; the root must be a ConstraintLayout or the cast throws.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, backHistory, historyText,
          meRecycler, nestedScrollView, profileToolBar, toolbar2, view5);
    }
    // getResourceName converts the recorded ID to its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
