/*
 * Binds the fragment_home_acb layout: under a RelativeLayout root sit a BottomNavigationView, an
 * AppBarLayout, a ViewPager2 and a plain View field named shadow. inflate creates the tree, and
 * bind resolves those four children by id, throwing a NullPointerException that names the first
 * one absent. The ids and field types match the same-named members of FragmentHomeBinding, which
 * has these four and more, so code using only these fields reads the same views from either
 * holder.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.calvetec.shareme.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class FragmentHomeAcbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView layoutHomeBottomNavigationView;

  @NonNull
  public final AppBarLayout layoutHomeNavigatorContainer;

  @NonNull
  public final ViewPager2 layoutHomeViewPager;

  /**
   * Declared as the base View type, so a view of any class carrying the shadow id passes the
   * lookup.
   */
  @NonNull
  public final View shadow;

  private FragmentHomeAcbBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView layoutHomeBottomNavigationView,
      @NonNull AppBarLayout layoutHomeNavigatorContainer, @NonNull ViewPager2 layoutHomeViewPager,
      @NonNull View shadow) {
    this.rootView = rootView;
    this.layoutHomeBottomNavigationView = layoutHomeBottomNavigationView;
    this.layoutHomeNavigatorContainer = layoutHomeNavigatorContainer;
    this.layoutHomeViewPager = layoutHomeViewPager;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeAcbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeAcbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_acb, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeAcbBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.layout_home_bottom_navigation_view;
      BottomNavigationView layoutHomeBottomNavigationView = rootView.findViewById(id);
      if (layoutHomeBottomNavigationView == null) {
        break missingId;
      }

      id = R.id.layout_home_navigator_container;
      AppBarLayout layoutHomeNavigatorContainer = rootView.findViewById(id);
      if (layoutHomeNavigatorContainer == null) {
        break missingId;
      }

      id = R.id.layout_home_view_pager;
      ViewPager2 layoutHomeViewPager = rootView.findViewById(id);
      if (layoutHomeViewPager == null) {
        break missingId;
      }

      id = R.id.shadow;
      // Because View is the most general type, this lookup can fail only by finding nothing, never
      // by a class mismatch.
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, so every field of the returned holder is set.
      return new FragmentHomeAcbBinding((RelativeLayout) rootView, layoutHomeBottomNavigationView,
          layoutHomeNavigatorContainer, layoutHomeViewPager, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
