/*
 * Holds typed references to the item_video_pager layout, a RelativeLayout root with a single
 * VideoView, built either by inflating that layout or by binding a view that already exists. The
 * inflate overloads always inflate detached and add the root to the parent only when asked, then
 * pass it to bind. bind looks up the video view and throws NullPointerException naming its id if
 * the view is absent.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

public final class ItemVideoPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VideoView videoView;

  private ItemVideoPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false, the inflater returns the layout's own root instead of the
    // parent, so bind can cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.item_video_pager, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoPagerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path, with id still holding the
    // id that was not found.
    missingId: {
      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException instead of the
      // missing-view error.
      return new ItemVideoPagerBinding((RelativeLayout) rootView, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
