/*
 * Gives typed references to the views of the activity_download_history layout. inflate builds the
 * view tree and hands its root to bind. bind looks up the back icon, pager, toolbar and tab bar by
 * ID and returns a binding holding them with the root. If any of them is absent, it throws an
 * exception naming the missing ID instead.
 */
package com.calvetec.alldownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.calvetec.alldownloader.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityDownloadHistoryBinding implements ViewBinding {
  /**
   * The root is private and exposed only through getRoot, typed as the layout's ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ViewPager2 postsViewPager;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The constructor is private, and bind calls it only after all four lookups succeed, so no field
   * is ever null.
   */
  private ActivityDownloadHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull ViewPager2 postsViewPager,
      @NonNull RelativeLayout rlToolbar, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.postsViewPager = postsViewPager;
    this.rlToolbar = rlToolbar;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false means the inflated tree is neither attached nor given layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate is always called with false and the view is added by hand below. This makes inflate
    // return the layout's own root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_download_history, parent, false);
    if (attachToParent) {
      // parent is @Nullable, but passing attachToParent as true with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadHistoryBinding bind(@NonNull View rootView) {
    // id always holds the ID most recently looked up, so after a break it names the view that was
    // missing.
    int id;
    // In this labelled block, each failed lookup breaks straight to the throw below and skips the
    // constructor. Reaching the return means every view was found.
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.posts_view_pager;
      ViewPager2 postsViewPager = rootView.findViewById(id);
      if (postsViewPager == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = rootView.findViewById(id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityDownloadHistoryBinding((ConstraintLayout) rootView, ivBack, postsViewPager,
          rlToolbar, tabLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, such as
    // com.calvetec.alldownloader:id/tabLayout, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
