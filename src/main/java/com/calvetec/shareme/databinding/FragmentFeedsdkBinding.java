/*
 * Maps the fragment_feedsdk layout onto five typed views under a LinearLayout root: two CardViews,
 * two AppCompatTextViews and a ViewPager2. inflate produces the tree, and bind verifies every
 * child in the order cvFeed, cvReels, tvFeed, tvReels, vpFeed before constructing the holder. No
 * view is configured here; setting an adapter on vpFeed or listeners on the cards is left to the
 * caller.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.calvetec.shareme.R;

public final class FragmentFeedsdkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvFeed;

  @NonNull
  public final CardView cvReels;

  @NonNull
  public final AppCompatTextView tvFeed;

  @NonNull
  public final AppCompatTextView tvReels;

  @NonNull
  public final ViewPager2 vpFeed;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentFeedsdkBinding(@NonNull LinearLayout rootView, @NonNull CardView cvFeed,
      @NonNull CardView cvReels, @NonNull AppCompatTextView tvFeed,
      @NonNull AppCompatTextView tvReels, @NonNull ViewPager2 vpFeed) {
    this.rootView = rootView;
    this.cvFeed = cvFeed;
    this.cvReels = cvReels;
    this.tvFeed = tvFeed;
    this.tvReels = tvReels;
    this.vpFeed = vpFeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedsdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedsdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feedsdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedsdkBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.cvFeed;
      CardView cvFeed = rootView.findViewById(id);
      if (cvFeed == null) {
        break missingId;
      }

      id = R.id.cvReels;
      CardView cvReels = rootView.findViewById(id);
      if (cvReels == null) {
        break missingId;
      }

      id = R.id.tvFeed;
      AppCompatTextView tvFeed = rootView.findViewById(id);
      if (tvFeed == null) {
        break missingId;
      }

      id = R.id.tvReels;
      AppCompatTextView tvReels = rootView.findViewById(id);
      if (tvReels == null) {
        break missingId;
      }

      id = R.id.vpFeed;
      // If the vpFeed id belongs to a view that is not a ViewPager2, the assignment throws
      // ClassCastException before the null check is reached.
      ViewPager2 vpFeed = rootView.findViewById(id);
      if (vpFeed == null) {
        break missingId;
      }

      return new FragmentFeedsdkBinding((LinearLayout) rootView, cvFeed, cvReels, tvFeed, tvReels,
          vpFeed);
    }
    // getResourceName itself throws Resources.NotFoundException for an id that is not a known
    // resource, and that exception would then surface instead of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
