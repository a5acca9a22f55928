/*
 * Inflates or wraps the activity_select_files layout and exposes nineteen of its views, plus the
 * ConstraintLayout root, as immutable fields. The inflate overloads create the tree without
 * attaching it, optionally add it to a parent, and delegate to bind. bind is the only place an
 * instance is made. It searches for each id in turn under the root and aborts with an exception
 * naming the first view it cannot find. So a successfully returned binding always has all nineteen
 * references set, and all of them belong to the same tree.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.calvetec.shareme.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivitySelectFilesBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and returned by getRoot with its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final ImageView animateImage;

  @NonNull
  public final LinearLayout filesAd;

  @NonNull
  public final TextView heading;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppBarLayout layoutHomeNavigatorContainer;

  @NonNull
  public final TextView nextLayoutButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout rlToolbar;

  @NonNull
  public final ImageView search;

  @NonNull
  public final AppCompatImageView searchBack;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final RecyclerView searchRecycler;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final LinearLayout searchToolbar;

  @NonNull
  public final LinearLayout selectLayout;

  @NonNull
  public final TextView selectedLayoutButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Argument order must match the parameter order exactly: six parameters are LinearLayout and
   * three are TextView, so a swap would still compile but wire the wrong view.
   */
  private ActivitySelectFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionsContainer, @NonNull ImageView animateImage,
      @NonNull LinearLayout filesAd, @NonNull TextView heading, @NonNull AppCompatImageView ivBack,
      @NonNull AppBarLayout layoutHomeNavigatorContainer, @NonNull TextView nextLayoutButton,
      @NonNull ProgressBar progress, @NonNull LinearLayout rlToolbar, @NonNull ImageView search,
      @NonNull AppCompatImageView searchBack, @NonNull LinearLayout searchLayout,
      @NonNull RecyclerView searchRecycler, @NonNull EditText searchText,
      @NonNull LinearLayout searchToolbar, @NonNull LinearLayout selectLayout,
      @NonNull TextView selectedLayoutButton, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.animateImage = animateImage;
    this.filesAd = filesAd;
    this.heading = heading;
    this.ivBack = ivBack;
    this.layoutHomeNavigatorContainer = layoutHomeNavigatorContainer;
    this.nextLayoutButton = nextLayoutButton;
    this.progress = progress;
    this.rlToolbar = rlToolbar;
    this.search = search;
    this.searchBack = searchBack;
    this.searchLayout = searchLayout;
    this.searchRecycler = searchRecycler;
    this.searchText = searchText;
    this.searchToolbar = searchToolbar;
    this.selectLayout = selectLayout;
    this.selectedLayoutButton = selectedLayoutButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same root that bind received, so it is the view to add to a hierarchy or pass on.
    return rootView;
  }

  @NonNull
  public static ActivitySelectFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root; with true, it
    // would return parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_select_files, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it whenever attachToParent is
      // true.
      parent.addView(root);
    }
    // bind runs after any attach, so the lookups see the same tree either way.
    return bind(root);
  }

  @NonNull
  public static ActivitySelectFilesBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing; id then names that view.
    int id;
    // All lookups share this block, so that each of the twenty checks can leave through the same
    // break to one throw.
    missingId: {
      id = R.id.actionsContainer;
      // findViewById searches rootView and every descendant, so ids may sit at any depth in the
      // layout.
      LinearLayout actionsContainer = rootView.findViewById(id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.animateImage;
      ImageView animateImage = rootView.findViewById(id);
      if (animateImage == null) {
        break missingId;
      }

      id = R.id.filesAd;
      LinearLayout filesAd = rootView.findViewById(id);
      if (filesAd == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_home_navigator_container;
      AppBarLayout layoutHomeNavigatorContainer = rootView.findViewById(id);
      if (layoutHomeNavigatorContainer == null) {
        break missingId;
      }

      id = R.id.nextLayoutButton;
      TextView nextLayoutButton = rootView.findViewById(id);
      if (nextLayoutButton == null) {
        break missingId;
      }

      // A null result aborts the remaining lookups, so views later in the order are never searched
      // for.
      id = com.sharekaro.shareit.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      LinearLayout rlToolbar = rootView.findViewById(id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchBack;
      AppCompatImageView searchBack = rootView.findViewById(id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchRecycler;
      RecyclerView searchRecycler = rootView.findViewById(id);
      if (searchRecycler == null) {
        break missingId;
      }

      // Lookups run in the constructor's parameter order: if both searchText and viewPager are
      // missing, the error names searchText, because the block exits there first.
      id = R.id.searchText;
      EditText searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.searchToolbar;
      LinearLayout searchToolbar = rootView.findViewById(id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = R.id.selectLayout;
      LinearLayout selectLayout = rootView.findViewById(id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.selectedLayoutButton;
      TextView selectedLayoutButton = rootView.findViewById(id);
      if (selectedLayoutButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast then requires the top view to be a
      // ConstraintLayout and otherwise throws ClassCastException.
      return new ActivitySelectFilesBinding((ConstraintLayout) rootView, actionsContainer,
          animateImage, filesAd, heading, ivBack, layoutHomeNavigatorContainer, nextLayoutButton,
          progress, rlToolbar, search, searchBack, searchLayout, searchRecycler, searchText,
          searchToolbar, selectLayout, selectedLayoutButton, tabLayout, viewPager);
    }
    // id still holds the value set just before the failing lookup, so the name resolved here is
    // the missing view's.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with the resource name appended to a
    // fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
