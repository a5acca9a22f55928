/*
 * Binds the popular_videos_shimmer layout, a ConstraintLayout root with one AppCompatImageView
 * child named video, giving direct access to that child after inflation or from an existing view.
 */
package com.calvetec.alldownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calvetec.alldownloader.R;

public final class PopularVideosShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView video;

  private PopularVideosShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView video) {
    this.rootView = rootView;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopularVideosShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopularVideosShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so parent only supplies layout parameters; the explicit addView
    // below does the attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.popular_videos_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopularVideosShimmerBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, id holds R.id.video whenever the block is left, so the exception names that
    // view; the root cast also requires a ConstraintLayout.
    missingId: {
      id = R.id.video;
      AppCompatImageView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      return new PopularVideosShimmerBinding((ConstraintLayout) rootView, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
