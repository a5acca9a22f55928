/*
 * Gives typed access to the activity_popular_reels layout: a RelativeLayout root holding the
 * rvReels RecyclerView. The inflate methods inflate the layout detached, optionally add it to the
 * parent, and then call bind. bind finds the RecyclerView by ID or throws an exception naming the
 * missing resource.
 */
package com.calvetec.alldownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.alldownloader.R;

public final class ActivityPopularReelsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvReels;

  private ActivityPopularReelsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvReels) {
    this.rootView = rootView;
    this.rvReels = rvReels;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopularReelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopularReelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent for layout parameters only, so the view handed to bind is
    // always the layout root. Attaching to a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_popular_reels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopularReelsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the single lookup fails, control breaks out to the error path, with id still set to
    // R.id.rvReels.
    missingId: {
      id = R.id.rvReels;
      RecyclerView rvReels = rootView.findViewById(id);
      if (rvReels == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other root type throws a ClassCastException
      // instead of returning a binding.
      return new ActivityPopularReelsBinding((RelativeLayout) rootView, rvReels);
    }
    // Converts the unresolved ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
