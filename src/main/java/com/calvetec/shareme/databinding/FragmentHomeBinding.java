/*
 * Wraps the fragment_home layout, whose RelativeLayout root holds twenty-one required child views,
 * as final typed fields. The two inflate methods build the tree and call bind, which checks all
 * twenty-one ids in field order and builds the holder only if each one is found. It shares the
 * bottom navigation, app bar, pager and shadow with FragmentHomeBinding's counterpart
 * FragmentHomeAcbBinding. Beyond those it adds a group of feature fields, a rate-us group with
 * five star images, and ivClose and ivEmoji.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.calvetec.shareme.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * featureCTA through featureTitleLayout are seven views whose ids match their field names
   * exactly, so an error message reads the same as the field.
   */
  @NonNull
  public final TextView featureCTA;

  @NonNull
  public final ImageView featureClose;

  @NonNull
  public final ImageView featureImage;

  @NonNull
  public final RelativeLayout featureImageLayout;

  @NonNull
  public final TextView featureSubTitle;

  @NonNull
  public final TextView featureTitle;

  @NonNull
  public final LinearLayout featureTitleLayout;

  /**
   * ivClose is an AppCompatImageView while featureClose is a plain ImageView, so the field type
   * decides which API a caller may use on each.
   */
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivEmoji;

  /**
   * These three ids use underscores, unlike the rest of this class, so a missing one is reported
   * under a name such as layout_home_view_pager rather than the field name.
   */
  @NonNull
  public final BottomNavigationView layoutHomeBottomNavigationView;

  @NonNull
  public final AppBarLayout layoutHomeNavigatorContainer;

  @NonNull
  public final ViewPager2 layoutHomeViewPager;

  @NonNull
  public final RelativeLayout llFeature;

  @NonNull
  public final RelativeLayout llRateUs;

  @NonNull
  public final View shadow;

  /**
   * star1 to star5 are five separate fields rather than an array. Code treating them as a row must
   * list each one, and a sixth star would need a new id, field, constructor argument and lookup.
   */
  @NonNull
  public final AppCompatImageView star1;

  @NonNull
  public final AppCompatImageView star2;

  @NonNull
  public final AppCompatImageView star3;

  @NonNull
  public final AppCompatImageView star4;

  @NonNull
  public final AppCompatImageView star5;

  @NonNull
  public final AppCompatTextView tvRateUs;

  /**
   * Several parameters share a type, such as the five AppCompatImageView stars and three
   * TextViews. A reordered argument list would therefore still compile while wiring the wrong view
   * to a field.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull TextView featureCTA,
      @NonNull ImageView featureClose, @NonNull ImageView featureImage,
      @NonNull RelativeLayout featureImageLayout, @NonNull TextView featureSubTitle,
      @NonNull TextView featureTitle, @NonNull LinearLayout featureTitleLayout,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivEmoji,
      @NonNull BottomNavigationView layoutHomeBottomNavigationView,
      @NonNull AppBarLayout layoutHomeNavigatorContainer, @NonNull ViewPager2 layoutHomeViewPager,
      @NonNull RelativeLayout llFeature, @NonNull RelativeLayout llRateUs, @NonNull View shadow,
      @NonNull AppCompatImageView star1, @NonNull AppCompatImageView star2,
      @NonNull AppCompatImageView star3, @NonNull AppCompatImageView star4,
      @NonNull AppCompatImageView star5, @NonNull AppCompatTextView tvRateUs) {
    this.rootView = rootView;
    this.featureCTA = featureCTA;
    this.featureClose = featureClose;
    this.featureImage = featureImage;
    this.featureImageLayout = featureImageLayout;
    this.featureSubTitle = featureSubTitle;
    this.featureTitle = featureTitle;
    this.featureTitleLayout = featureTitleLayout;
    this.ivClose = ivClose;
    this.ivEmoji = ivEmoji;
    this.layoutHomeBottomNavigationView = layoutHomeBottomNavigationView;
    this.layoutHomeNavigatorContainer = layoutHomeNavigatorContainer;
    this.layoutHomeViewPager = layoutHomeViewPager;
    this.llFeature = llFeature;
    this.llRateUs = llRateUs;
    this.shadow = shadow;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.tvRateUs = tvRateUs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Every call inflates a fresh tree, so two calls give two independent holders with distinct
    // views.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be named in the error.
    int id;
    // With twenty-one lookups, at most one missing id is reported per call. Since the lookups stop
    // at the first null, fixing that one and running again may reveal the next.
    missingId: {
      id = R.id.featureCTA;
      TextView featureCTA = rootView.findViewById(id);
      if (featureCTA == null) {
        break missingId;
      }

      id = R.id.featureClose;
      ImageView featureClose = rootView.findViewById(id);
      if (featureClose == null) {
        break missingId;
      }

      id = R.id.featureImage;
      ImageView featureImage = rootView.findViewById(id);
      if (featureImage == null) {
        break missingId;
      }

      id = R.id.featureImageLayout;
      RelativeLayout featureImageLayout = rootView.findViewById(id);
      if (featureImageLayout == null) {
        break missingId;
      }

      id = R.id.featureSubTitle;
      TextView featureSubTitle = rootView.findViewById(id);
      if (featureSubTitle == null) {
        break missingId;
      }

      id = R.id.featureTitle;
      TextView featureTitle = rootView.findViewById(id);
      if (featureTitle == null) {
        break missingId;
      }

      id = R.id.featureTitleLayout;
      LinearLayout featureTitleLayout = rootView.findViewById(id);
      if (featureTitleLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivEmoji;
      ImageView ivEmoji = rootView.findViewById(id);
      if (ivEmoji == null) {
        break missingId;
      }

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

      id = R.id.llFeature;
      RelativeLayout llFeature = rootView.findViewById(id);
      if (llFeature == null) {
        break missingId;
      }

      id = R.id.llRateUs;
      RelativeLayout llRateUs = rootView.findViewById(id);
      if (llRateUs == null) {
        break missingId;
      }

      // shadow is fetched as a plain View, so this check passes for a view of any class carrying
      // that id.
      id = R.id.shadow;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      // The star lookups run in numeric order. If star3 is absent, star4, star5 and tvRateUs are
      // never searched and the message names star3.
      id = R.id.star1;
      AppCompatImageView star1 = rootView.findViewById(id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      AppCompatImageView star2 = rootView.findViewById(id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      AppCompatImageView star3 = rootView.findViewById(id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      AppCompatImageView star4 = rootView.findViewById(id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      AppCompatImageView star5 = rootView.findViewById(id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.tvRateUs;
      AppCompatTextView tvRateUs = rootView.findViewById(id);
      if (tvRateUs == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly. The cast to RelativeLayout throws
      // ClassCastException if the root passed to bind is of another type.
      return new FragmentHomeBinding((RelativeLayout) rootView, featureCTA, featureClose,
          featureImage, featureImageLayout, featureSubTitle, featureTitle, featureTitleLayout,
          ivClose, ivEmoji, layoutHomeBottomNavigationView, layoutHomeNavigatorContainer,
          layoutHomeViewPager, llFeature, llRateUs, shadow, star1, star2, star3, star4, star5,
          tvRateUs);
    }
    // Turns the id left by the failed step into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
