/*
 * Gives typed access to six views of the activity_receive_history layout under a ConstraintLayout
 * root. Callers either use an inflate overload or pass an already inflated root straight to bind,
 * and in both cases bind does the lookups. The ids are checked in a fixed order, and the check
 * stops at the first absent view. So an error names only one id even when several are missing, and
 * it shows the resource name rather than the raw integer.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.calvetec.shareme.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityReceiveHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backHistory;

  @NonNull
  public final TextView historyText;

  @NonNull
  public final Toolbar profileToolBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vpHistory;

  /**
   * Stores views that bind has already checked; since bind is the only caller, no field is ever
   * null.
   */
  private ActivityReceiveHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView backHistory,
      @NonNull TextView historyText, @NonNull Toolbar profileToolBar,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 vpHistory) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backHistory = backHistory;
    this.historyText = historyText;
    this.profileToolBar = profileToolBar;
    this.tabLayout = tabLayout;
    this.vpHistory = vpHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiveHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the new root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiveHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the call return the layout root itself, which bind then searches.
    View root = inflater.inflate(R.layout.activity_receive_history, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiveHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing; id then names that view.
    int id;
    missingId: {
      id = R.id.appBar;
      // findViewById searches rootView and all its descendants, so each id may sit at any depth in
      // the layout.
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = com.sharekaro.shareit.R.id.backHistory;
      ImageView backHistory = rootView.findViewById(id);
      if (backHistory == null) {
        break missingId;
      }

      id = R.id.historyText;
      TextView historyText = rootView.findViewById(id);
      if (historyText == null) {
        break missingId;
      }

      id = R.id.profileToolBar;
      Toolbar profileToolBar = rootView.findViewById(id);
      if (profileToolBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vpHistory;
      ViewPager2 vpHistory = rootView.findViewById(id);
      if (vpHistory == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point; the cast requires the top view to be a
      // ConstraintLayout and otherwise throws ClassCastException.
      return new ActivityReceiveHistoryBinding((ConstraintLayout) rootView, appBar, backHistory,
          historyText, profileToolBar, tabLayout, vpHistory);
    }
    // getResourceName resolves id through rootView's resources; if the id is unknown there, it
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
