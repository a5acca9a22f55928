/*
 * Gives typed access to the views of the fragment_popular_videos resource, whose root must be a
 * RelativeLayout. Both inflate overloads inflate the layout and pass its root to bind, which finds
 * each child by ID. Eight of the children are included layouts: each is found as a plain View and
 * wrapped in its own ItemPopularReelBinding before the next lookup. The first ID whose view is
 * absent ends binding with a NullPointerException that names it, so an instance exists only when
 * every view and nested binding was obtained.
 */
package com.calvetec.alldownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.alldownloader.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentPopularVideosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView popularVideos;

  /**
   * Declared as a LinearLayout even though its resource ID is relative_layout; the field's type is
   * what bind casts the found view to.
   */
  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final RecyclerView rvPosts;

  /**
   * Eight nested bindings, one for each included item layout. The views inside them are reached
   * through these objects, for example shimmer1Popular's own fields, rather than through fields of
   * this class.
   */
  @NonNull
  public final ItemPopularReelBinding shimmer1Popular;

  @NonNull
  public final ItemPopularReelBinding shimmer2Popular;

  @NonNull
  public final ItemPopularReelBinding shimmer3Popular;

  @NonNull
  public final ItemPopularReelBinding shimmer4Popular;

  @NonNull
  public final ItemPopularReelBinding shimmer5Popular;

  @NonNull
  public final ItemPopularReelBinding shimmer6Popular;

  @NonNull
  public final ItemPopularReelBinding shimmer7Popular;

  @NonNull
  public final ItemPopularReelBinding shimmer8Popular;

  @NonNull
  public final ScrollView shimmerScrollView;

  @NonNull
  public final ShimmerFrameLayout shimmerView1;

  @NonNull
  public final AppCompatTextView viewAll;

  private FragmentPopularVideosBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView popularVideos, @NonNull LinearLayout relativeLayout,
      @NonNull RecyclerView rvPosts, @NonNull ItemPopularReelBinding shimmer1Popular,
      @NonNull ItemPopularReelBinding shimmer2Popular,
      @NonNull ItemPopularReelBinding shimmer3Popular,
      @NonNull ItemPopularReelBinding shimmer4Popular,
      @NonNull ItemPopularReelBinding shimmer5Popular,
      @NonNull ItemPopularReelBinding shimmer6Popular,
      @NonNull ItemPopularReelBinding shimmer7Popular,
      @NonNull ItemPopularReelBinding shimmer8Popular, @NonNull ScrollView shimmerScrollView,
      @NonNull ShimmerFrameLayout shimmerView1, @NonNull AppCompatTextView viewAll) {
    this.rootView = rootView;
    this.popularVideos = popularVideos;
    this.relativeLayout = relativeLayout;
    this.rvPosts = rvPosts;
    this.shimmer1Popular = shimmer1Popular;
    this.shimmer2Popular = shimmer2Popular;
    this.shimmer3Popular = shimmer3Popular;
    this.shimmer4Popular = shimmer4Popular;
    this.shimmer5Popular = shimmer5Popular;
    this.shimmer6Popular = shimmer6Popular;
    this.shimmer7Popular = shimmer7Popular;
    this.shimmer8Popular = shimmer8Popular;
    this.shimmerScrollView = shimmerScrollView;
    this.shimmerView1 = shimmerView1;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopularVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopularVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other layouts, the parent only supplies layout params, and attaching is done by
    // hand so that bind gets the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_popular_videos, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast in the final return throws ClassCastException
   * after all lookups have succeeded.
   */
  @NonNull
  public static FragmentPopularVideosBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.popular_videos;
      AppCompatTextView popularVideos = rootView.findViewById(id);
      if (popularVideos == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      LinearLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.rvPosts;
      RecyclerView rvPosts = rootView.findViewById(id);
      if (rvPosts == null) {
        break missingId;
      }

      id = R.id.shimmer1_popular;
      // Here only the include's root view is checked for presence. Checking its children is left
      // to ItemPopularReelBinding.bind, and anything that call throws passes straight out of this
      // method.
      View shimmer1Popular = rootView.findViewById(id);
      if (shimmer1Popular == null) {
        break missingId;
      }
      // Each nested bind runs before the next lookup, so an error inside shimmer1's item is raised
      // before shimmer2_popular is even searched for.
      ItemPopularReelBinding binding_shimmer1Popular = ItemPopularReelBinding.bind(shimmer1Popular);

      id = R.id.shimmer2_popular;
      View shimmer2Popular = rootView.findViewById(id);
      if (shimmer2Popular == null) {
        break missingId;
      }
      ItemPopularReelBinding binding_shimmer2Popular = ItemPopularReelBinding.bind(shimmer2Popular);

      id = R.id.shimmer3_popular;
      View shimmer3Popular = rootView.findViewById(id);
      if (shimmer3Popular == null) {
        break missingId;
      }
      ItemPopularReelBinding binding_shimmer3Popular = ItemPopularReelBinding.bind(shimmer3Popular);

      id = R.id.shimmer4_popular;
      View shimmer4Popular = rootView.findViewById(id);
      if (shimmer4Popular == null) {
        break missingId;
      }
      ItemPopularReelBinding binding_shimmer4Popular = ItemPopularReelBinding.bind(shimmer4Popular);

      id = R.id.shimmer5_popular;
      View shimmer5Popular = rootView.findViewById(id);
      if (shimmer5Popular == null) {
        break missingId;
      }
      ItemPopularReelBinding binding_shimmer5Popular = ItemPopularReelBinding.bind(shimmer5Popular);

      id = R.id.shimmer6_popular;
      View shimmer6Popular = rootView.findViewById(id);
      if (shimmer6Popular == null) {
        break missingId;
      }
      ItemPopularReelBinding binding_shimmer6Popular = ItemPopularReelBinding.bind(shimmer6Popular);

      id = R.id.shimmer7_popular;
      View shimmer7Popular = rootView.findViewById(id);
      if (shimmer7Popular == null) {
        break missingId;
      }
      ItemPopularReelBinding binding_shimmer7Popular = ItemPopularReelBinding.bind(shimmer7Popular);

      id = R.id.shimmer8_popular;
      View shimmer8Popular = rootView.findViewById(id);
      if (shimmer8Popular == null) {
        break missingId;
      }
      ItemPopularReelBinding binding_shimmer8Popular = ItemPopularReelBinding.bind(shimmer8Popular);

      // The remaining plain lookups come after all eight nested bindings, so their absence is
      // reported only once every item has bound.
      id = R.id.shimmer_scroll_view;
      ScrollView shimmerScrollView = rootView.findViewById(id);
      if (shimmerScrollView == null) {
        break missingId;
      }

      id = R.id.shimmerView1;
      ShimmerFrameLayout shimmerView1 = rootView.findViewById(id);
      if (shimmerView1 == null) {
        break missingId;
      }

      id = R.id.viewAll;
      AppCompatTextView viewAll = rootView.findViewById(id);
      if (viewAll == null) {
        break missingId;
      }

      // Reached only when every lookup and nested bind succeeded. The nested bindings, not the raw
      // included views, are what get stored.
      return new FragmentPopularVideosBinding((RelativeLayout) rootView, popularVideos,
          relativeLayout, rvPosts, binding_shimmer1Popular, binding_shimmer2Popular,
          binding_shimmer3Popular, binding_shimmer4Popular, binding_shimmer5Popular,
          binding_shimmer6Popular, binding_shimmer7Popular, binding_shimmer8Popular,
          shimmerScrollView, shimmerView1, viewAll);
    }
    // Only the ID of the last lookup attempted in this method is named. Failures raised inside a
    // nested bind never arrive here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
