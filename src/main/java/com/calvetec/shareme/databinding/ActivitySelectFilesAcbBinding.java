/*
 * Inflates or wraps the activity_select_files_acb layout and keeps its RelativeLayout root and ten
 * child views as fields. The two inflate overloads differ only in parent handling, and both end in
 * bind. bind finds each view by id in a fixed order, builds the object once all ten are present,
 * and otherwise throws naming the first id that was missing. The object holds no other state, and
 * its fields never change after construction.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.calvetec.shareme.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivitySelectFilesAcbBinding implements ViewBinding {
  /**
   * Private, so it is exposed only through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final ImageView animateImage;

  @NonNull
  public final FrameLayout backBtn;

  @NonNull
  public final TextView filesSelectedCount;

  @NonNull
  public final AppBarLayout layoutHomeNavigatorContainer;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this, so every argument has already passed its null check.
   */
  private ActivitySelectFilesAcbBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionsContainer, @NonNull ImageView animateImage,
      @NonNull FrameLayout backBtn, @NonNull TextView filesSelectedCount,
      @NonNull AppBarLayout layoutHomeNavigatorContainer, @NonNull Button nextButton,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.animateImage = animateImage;
    this.backBtn = backBtn;
    this.filesSelectedCount = filesSelectedCount;
    this.layoutHomeNavigatorContainer = layoutHomeNavigatorContainer;
    this.nextButton = nextButton;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectFilesAcbBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root stays detached and gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectFilesAcbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than parent; bind must
    // receive that root to find the children.
    View root = inflater.inflate(R.layout.activity_select_files_acb, parent, false);
    if (attachToParent) {
      // Attaching happens only on request, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectFilesAcbBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing; id then names that view.
    int id;
    // The labeled block lets each failed lookup reach the single throw below with one break,
    // instead of repeating the throw ten times.
    missingId: {
      id = R.id.actionsContainer;
      // findViewById also returns rootView itself when its own id matches, but each lookup here is
      // meant to return a child.
      LinearLayout actionsContainer = rootView.findViewById(id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.animateImage;
      ImageView animateImage = rootView.findViewById(id);
      if (animateImage == null) {
        break missingId;
      }

      id = com.sharekaro.shareit.R.id.back_btn;
      FrameLayout backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.filesSelectedCount;
      TextView filesSelectedCount = rootView.findViewById(id);
      if (filesSelectedCount == null) {
        break missingId;
      }

      id = R.id.layout_home_navigator_container;
      AppBarLayout layoutHomeNavigatorContainer = rootView.findViewById(id);
      if (layoutHomeNavigatorContainer == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      // Lookups follow the constructor's parameter order, so with both tabLayout and viewPager
      // missing, the error names tabLayout.
      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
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

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires the layout's top view to be a RelativeLayout; otherwise this cast throws
      // ClassCastException.
      return new ActivitySelectFilesAcbBinding((RelativeLayout) rootView, actionsContainer,
          animateImage, backBtn, filesSelectedCount, layoutHomeNavigatorContainer, nextButton,
          tabLayout, toolbar, toolbarTitle, viewPager);
    }
    // Reached only through a break, when id still holds the last id tried, which is the missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
